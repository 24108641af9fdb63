/*
 * Saves a traceless setting on a background thread: per user in user-only mode, otherwise per
 * group. It then sends a HandlerManager message.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;

class UpdateGroupSettingTask extends WeakAsyncTask<Void, Void, Void, Void> {
    final GroupSettingAct activity;
    final boolean setting;

    UpdateGroupSettingTask(GroupSettingAct groupSettingAct, boolean setting) {
        this.activity = groupSettingAct;
        this.setting = setting;
    }

    protected Void updateSetting(Void... params) {
        // The user branch writes through UserConfigDao, then evicts that user's entry from
        // UserConfigManager's cache.
        if (this.activity.isUserOnlyMode()) {
            UserConfigDao.setTracelessForUser(this.setting, this.activity.userId);
            UserConfigManager.getInstance().removeFromCache(this.activity.userId);
        } else if (this.activity.groupInfo != null) {
            GroupConfigDao.setTraceless(this.setting, this.activity.groupInfo.getGroupId());
        }
        // The message is sent in every case, even when groupInfo is null and nothing was written.
        HandlerManager.getInstance().sendEmptyMessage(2032);
        return null;
    }

    protected Void doInBackground(Void... params) {
        return updateSetting(params);
    }
}
