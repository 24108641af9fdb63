package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;

import java.util.Comparator;

/**
 * 我的群排序规则：自己创建的群在前，其余按群ID从大到小
 */
final class GroupSortComparator implements Comparator<GroupInfo> {
    final MyGroupAct activity;

    GroupSortComparator(MyGroupAct activity) {
        this.activity = activity;
    }

    @Override
    public int compare(GroupInfo lhs, GroupInfo rhs) {
        boolean lhsMine = lhs.getGroupCreatorId() == activity.userId;
        boolean rhsMine = rhs.getGroupCreatorId() == activity.userId;
        if (lhsMine != rhsMine) {
            return lhsMine ? -1 : 1;
        }
        if (lhs.getGroupId() == rhs.getGroupId()) {
            return 0;
        }
        return lhs.getGroupId() > rhs.getGroupId() ? -1 : 1;
    }
}
