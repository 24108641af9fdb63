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
     * Returns early when repeated is true; otherwise opens the assistant message detail screen
     * with the app context.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }
        AssistantMessageDetailAct.launch(activity.getAppContext());
    }
}
