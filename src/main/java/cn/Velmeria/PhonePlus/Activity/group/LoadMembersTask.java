/*
 * Reads the group's members from GroupMemberTable on whatever thread runs it, then posts a
 * MembersUiTask to the UI thread to deliver the list to onMembersLoaded.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;

import java.util.List;

class LoadMembersTask extends ValueTask<GroupSettingAct> {
    final GroupSettingAct activity;

    LoadMembersTask(GroupSettingAct groupSettingAct, GroupSettingAct activity) {
        super(activity);
        this.activity = groupSettingAct;
    }

    public void run() {
        // Reads through the activity field rather than get(), so groupInfo must already be set.
        final List<GroupMember> list = GroupMemberTable.listByGroup(this.activity.groupInfo.getGroupId());
        this.activity.runOnUiThread(new MembersUiTask(this, this.activity, list));
    }
}
