/*
 * UI-thread step of RefreshMembersTask; it reaches the activity through the parent task and calls
 * notifyGroupInfoChanged.
 */
package cn.Velmeria.PhonePlus.Activity.group;

class RefreshMembersUiTask implements Runnable {
    final RefreshMembersTask parentTask;

    RefreshMembersUiTask(RefreshMembersTask refreshMembersTask) {
        this.parentTask = refreshMembersTask;
    }

    public void run() {
        this.parentTask.activity.notifyGroupInfoChanged();
    }
}
