package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.AssistantMessageDetailAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class AssistantClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    AssistantClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Returns early when needShow is true; otherwise opens the assistant message detail screen
     * with the app context.
     */
    @Override
    public void onClick(boolean isDoubleClick, boolean isCmdHandled, boolean needShow, View v) {
        if (needShow) {
            return;
        }
        AssistantMessageDetailAct.launch(activity.getAppContext());
    }
}
