package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;

import java.util.ArrayList;

/** Posted by {@link SelectMemberAct} after onCreate: loads the group's stored members and hands them to setMembers. */
class DeferredLoadTask implements Runnable {
    final SelectMemberAct activity;

    DeferredLoadTask(SelectMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.setMembers(new ArrayList<GroupMember>(GroupMemberTable.listByGroup(activity.groupId)));
    }
}
