/*
 * Loads the members of GroupMemberAct's group from GroupMemberTable and posts a
 * GroupMemberListRunnable with that list to the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;

import java.util.List;

class MemberListTask extends ValueTask<GroupMemberAct> {
    final GroupMemberAct activity;

    MemberListTask(GroupMemberAct groupMemberAct, GroupMemberAct activity) {
        super(activity);
        this.activity = groupMemberAct;
    }

    public void run() {
        GroupMemberAct activity = get();
        // All work is skipped when get() returns null. Otherwise the group id comes from that
        // activity, while runOnUiThread is called on the field.
        if (activity != null) {
            List<GroupMember> list = GroupMemberTable.listByGroup(activity.groupInfo.getGroupId());
            this.activity.runOnUiThread(new GroupMemberListRunnable(this, activity, list));
        }
    }
}
