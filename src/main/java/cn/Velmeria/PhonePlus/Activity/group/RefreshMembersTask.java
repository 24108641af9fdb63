/*
 * Updates the member list for the activity's group, passing its member count, then posts
 * RefreshMembersUiTask so notifyGroupInfoChanged runs on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.group;

class RefreshMembersTask implements Runnable {
    final GroupSettingAct activity;

    RefreshMembersTask(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void run() {
        GroupDataHelper.updateMemberList(this.activity.groupInfo.getGroupId(), this.activity.groupInfo.getGroupMemeberCount());
        this.activity.runOnUiThread(new RefreshMembersUiTask(this));
    }
}
