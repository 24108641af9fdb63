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
     * Being online hides the view. Otherwise, when the click is not repeated, system
     * settings open. In any other case nothing happens.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online,
                        boolean repeated, View v) {
        if (online) {
            ViewUtils.setVisibilityIfChanged(v, View.GONE);
        } else if (!repeated) {
            UiHelper.openSystemSettings(activity.getAppContext());
        }
    }
}
