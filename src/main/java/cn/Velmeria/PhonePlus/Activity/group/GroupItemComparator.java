/*
 * Orders group items for the group list relative to the user id held by the fragment. Type-1 items
 * come before all others. Among the rest, groups the current user created come first, and within
 * each of those bands larger group ids come first.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupItem;

import java.util.Comparator;

/**
 * 群组排序规则
 */
final class GroupItemComparator implements Comparator {
    final MyGroupFragment fragment;

    GroupItemComparator(MyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((GroupItem) lhs, (GroupItem) rhs);
    }

    public int compareItems(GroupItem lhs, GroupItem rhs) {
        if (lhs != null && rhs != null) {
            // Between two type-1 items, the one the current user created goes first; otherwise they
            // are equal.
            if (lhs.getMeetingType() == 1) {
                if (rhs.getMeetingType() == 1) {
                    if (lhs.getCreatId() == this.fragment.userId) {
                        return rhs.getCreatId() == this.fragment.userId ? 0 : -1;
                    } else {
                        return rhs.getCreatId() == this.fragment.userId ? 1 : 0;
                    }
                } else {
                    return -1;
                }
            } else if (rhs.getMeetingType() == 1) {
                // A non-type-1 item on the left against a type-1 item on the right puts the right
                // one first.
                return 1;
            } else {
                // Example: with user 7, the items (creator 7, id 3) and (creator 7, id 9) give 1,
                // so id 9 sorts first. The items (creator 7, id 3) and (creator 2, id 9) give -1,
                // so the user's own group leads despite its smaller id.
                if (lhs.getCreatId() == this.fragment.userId && rhs.getCreatId() == this.fragment.userId) {
                    if (lhs.getGroupId() > rhs.getGroupId()) {
                        return -1;
                    } else {
                        return lhs.getGroupId() == rhs.getGroupId() ? 0 : 1;
                    }
                } else if (lhs.getCreatId() == this.fragment.userId) {
                    return -1;
                } else if (rhs.getCreatId() == this.fragment.userId) {
                    return 1;
                } else if (lhs.getGroupId() > rhs.getGroupId()) {
                    return -1;
                } else {
                    return lhs.getGroupId() == rhs.getGroupId() ? 0 : 1;
                }
            }
        }
        return -1;
    }
}
