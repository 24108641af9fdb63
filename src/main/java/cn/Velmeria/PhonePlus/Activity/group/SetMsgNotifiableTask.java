/*
 * Stores whether messages from the settings screen's user should notify. On a background thread it
 * loads that user's UserConfig, or creates one when none exists. It then sets the flag, saves the
 * config and sends a HandlerManager message.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

class SetMsgNotifiableTask extends WeakAsyncTask<Void, Void, Void, Void> {
    final GroupSettingAct activity;
    final boolean notifiable;

    SetMsgNotifiableTask(GroupSettingAct groupSettingAct, boolean notifiable) {
        this.activity = groupSettingAct;
        this.notifiable = notifiable;
    }

    protected Void updateMsgNotifiable(Void... params) {
        UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(this.activity.userId);
        // A missing config is replaced by a new one that carries only the user id, so the flag is
        // saved even for a user with no config yet.
        if (userConfig == null) {
            userConfig = new UserConfig();
            userConfig.setUserId(this.activity.userId);
        }
        userConfig.setMsgNotifiable(this.notifiable);
        UserConfigManager.getInstance().saveUserConfig(userConfig);
        HandlerManager.getInstance().sendEmptyMessage(2030);
        return null;
    }

    protected Void doInBackground(Void... params) {
        return updateMsgNotifiable(params);
    }
}
