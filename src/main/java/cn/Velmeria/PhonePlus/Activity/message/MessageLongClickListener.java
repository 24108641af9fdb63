package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class MessageLongClickListener extends ExtendOnClickListener {
    final MessageAct activity;

    MessageLongClickListener(MessageAct activity) {
        super();
        this.activity = activity;
    }

    /**
     * A complete data state hides the view. Otherwise, when updates are not allowed, system
     * settings open. In any other case nothing happens.
     */
    @Override
    public void onClick(boolean checked, boolean dataIntegrity,
                        boolean allowUpdate, View v) {
        if (dataIntegrity) {
            ViewUtils.setVisibilityIfChanged(v, View.GONE);
        } else if (!allowUpdate) {
            UiHelper.openSystemSettings(activity.getAppContext());
        }
    }
}
