/*
 * Orders group members so the group creator, taken from the activity's group info, comes first and
 * all others follow by ascending user id.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupMember;

import java.util.Comparator;

/**
 * 群成员列表排序规则
 */
final class GroupMemberComparator implements Comparator {
    final GroupMemberAct act;

    GroupMemberComparator(GroupMemberAct act) {
        this.act = act;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareMembers((GroupMember) lhs, (GroupMember) rhs);
    }

    public int compareMembers(GroupMember lhs, GroupMember rhs) {
        // A creator on the left ranks before anyone except another creator entry.
        if (lhs.getUserId() == act.groupInfo.getGroupCreatorId()) {
            return rhs.getUserId() == act.groupInfo.getGroupCreatorId() ? 0 : -1;
        } else {
            // The same instance compares equal.
            if (lhs == rhs) {
                return 0;
            }
            if (rhs.getUserId() == act.groupInfo.getGroupCreatorId()) {
                return 1;
            }
            // Example: with creator 5, members 9, 5 and 2 sort as 5, 2, 9; two non-creators with
            // equal ids compare as 0.
            if (lhs.getUserId() < rhs.getUserId()) {
                return -1;
            }
            if (lhs.getUserId() > rhs.getUserId()) {
                return 1;
            }
            return 0;
        }
    }
}
