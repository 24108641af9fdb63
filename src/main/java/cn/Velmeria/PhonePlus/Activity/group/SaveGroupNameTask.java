/*
 * Writes the new group name from a GroupInfo into GroupInfoTable off the UI thread. It then queues
 * a GroupInfoBroadcastRunnable on the activity's UI thread, so the change is announced only after
 * the database write.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

/**
 * 在数据库中保存群名称
 */
final class SaveGroupNameTask extends WeakAsyncTask<SetGroupNameAct, Void, Void, Void> {
    final SetGroupNameAct act;
    final GroupInfo info;

    SaveGroupNameTask(SetGroupNameAct act, GroupInfo info) {
        this.act = act;
        this.info = info;
    }

    @Override
    protected Void doInBackground(Void... params) {
        GroupInfoTable.updateGroupName(this.info.getGroupId(), this.info.getGroupName());
        act.runOnUiThread(new GroupInfoBroadcastRunnable(this));
        return null;
    }
}
