/*
 * Deletes the given members from one group's member table, one row delete per member, matched on
 * both group id and user id.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import java.util.List;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;

/**
 * 删除群成员
 */
final class DeleteGroupMembersRunnable implements Runnable {
    final List list;
    final int groupId;
    final GroupMemberAct act;

    DeleteGroupMembersRunnable(GroupMemberAct act, List memberList, int groupId) {
        this.list = memberList;
        this.groupId = groupId;
        this.act = act;
    }

    @Override
    public void run() {
        // The raw list is cast to GroupMember items, so an element of any other type fails here
        // with a ClassCastException.
        for (GroupMember groupMember : (List<GroupMember>) this.list) {
            GroupMemberTable.deleteWhere("group_id =? and user_id=?", new String[]{
                    this.groupId + "",
                    groupMember.getUserId() + ""});
        }
    }
}
