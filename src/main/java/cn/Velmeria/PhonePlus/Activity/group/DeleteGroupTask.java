/*
 * Runnable that removes the activity's group, with its local messages and members, through
 * GroupDataHelper.deleteGroup.
 */
package cn.Velmeria.PhonePlus.Activity.group;

class DeleteGroupTask implements Runnable{
	final GroupMessageDetailAct activity;
	DeleteGroupTask(GroupMessageDetailAct activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		GroupDataHelper.deleteGroup(activity.groupId);
	}
}
