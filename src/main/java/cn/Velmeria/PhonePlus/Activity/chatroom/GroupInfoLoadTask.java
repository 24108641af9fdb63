/*
 * Loads a group by id through GroupDataHelper off the UI thread. It then opens
 * GroupMessageDetailAct for that group, or shows a toast when no group comes back. In both cases
 * the bubble activity's loading dialog is dismissed and the activity is finished.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.group.GroupDataHelper;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

 class GroupInfoLoadTask extends WeakAsyncTask {
	final ChatroomBubbleAct activity;

	GroupInfoLoadTask(ChatroomBubbleAct act, ChatroomBubbleAct host) {
		super(host);
		activity = act;
	}

	@Override
	protected void onResult(Object host, Object result) {
		showGroupDetail((ChatroomBubbleAct) host, (GroupInfo) result);

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadGroupInfo((Integer[]) params);
	}

	/**
	 * Only groupId[0] is read, so the task must be executed with the group id as its first
	 * parameter.
	 */
	protected GroupInfo loadGroupInfo(Integer... groupId) {
		return GroupDataHelper.getGroup(groupId[0]);
	}

	protected void showGroupDetail(ChatroomBubbleAct act, GroupInfo group) {
		// A null host ends the callback before any toast, screen start or finish.
		if (act == null) {
			return;
		}
		if (group != null) {
			 GroupMessageDetailAct.start(activity.getAppContext(), group.getGroupId(), group.getGroupName());
		} else {
			act.showToastById(StringResources.ni_lai_wan_le_o_yhrsym);
		}
		activity.dismissLoadingDialog();
		activity.finish();
	}
}
