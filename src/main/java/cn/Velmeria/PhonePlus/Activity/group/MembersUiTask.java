/*
 * UI-thread step of LoadMembersTask: it holds the loaded member list and passes it to
 * onMembersLoaded on the activity returned by getValue().
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

import java.util.List;

class MembersUiTask extends ValueRunnable<GroupSettingAct> {
    final LoadMembersTask parentTask;
    final List members;

    MembersUiTask(LoadMembersTask loadMembersTask, GroupSettingAct activity, List list) {
        super(activity);
        this.parentTask = loadMembersTask;
        this.members = list;
    }

    public void run() {
        GroupSettingAct activity = getValue();
        // If getValue() returns null, the list is discarded.
        if (activity != null) {
            activity.onMembersLoaded(this.members);
        }
    }
}
