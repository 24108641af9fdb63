/*
 * Comparator for GroupMember lists that reads the creator id from the activity's groupInfo on
 * every comparison.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupMember;

import java.util.Comparator;

// Orders the group creator first, then members by ascending user id.
class MemberComparator implements Comparator<GroupMember> {
    final GroupSettingAct activity;

    MemberComparator(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public int compare(GroupMember m1, GroupMember m2) {
        // Two creators compare equal; a creator against anyone else gives -1.
        if (m1.getUserId() == this.activity.groupInfo.getGroupCreatorId()) {
            return m2.getUserId() == this.activity.groupInfo.getGroupCreatorId() ? 0 : -1;
        }
        // The identity check comes after the creator test, so it only short-circuits non-creators.
        if (m1 == m2) {
            return 0;
        }
        if (m2.getUserId() == this.activity.groupInfo.getGroupCreatorId()) {
            return 1;
        }
        // Example: with creator 9, ids 7 and 3 give 1, so 3 sorts before 7; equal ids give 0.
        if (m1.getUserId() < m2.getUserId()) {
            return -1;
        }
        return m1.getUserId() > m2.getUserId() ? 1 : 0;
    }
}
