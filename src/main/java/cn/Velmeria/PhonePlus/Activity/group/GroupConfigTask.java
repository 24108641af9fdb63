/*
 * Loads a group's config off the UI thread and applies its traceless flag to the detail screen's
 * input box. When no config row exists, one is built for the group, its traceless flag is taken
 * from the current user's preferences, and it is inserted so later lookups find it.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

/**
 * 查询群配置
 */
final class GroupConfigTask extends WeakAsyncTask<GroupMessageDetailAct, Void, Void, GroupConfig> {
    final GroupMessageDetailAct act;
    final int groupId;

    GroupConfigTask(GroupMessageDetailAct act, GroupMessageDetailAct object, int groupId) {
        super(object);
        this.act = act;
        this.groupId = groupId;
    }

    @Override
    protected GroupConfig doInBackground(Void... params) {
        GroupConfig groupConfig = GroupConfigDao.queryByGroupId(this.groupId);
        if (groupConfig == null) {
            groupConfig = new GroupConfig();
            groupConfig.setGroupId(this.groupId);
            // A stored value of 102 turns traceless on; any other value, including the default 101
            // when the key is absent, turns it off.
            if (SharedPrefsProvider.getCurrentUserPrefs().getInt("SDKEY_SHORT_MESSAGE_TYPE", 101) == 102) {
                groupConfig.setTraceless(true);
            } else {
                groupConfig.setTraceless(false);
            }
            GroupConfigDao.insertConfig(groupConfig);
        }
        return groupConfig;
    }

    @Override
    protected void onResult(GroupMessageDetailAct detailAct, GroupConfig groupConfig) {
        if (detailAct != null) {
            detailAct.inputBox.setSendType(!groupConfig.isTraceLess());
        }
    }
}
