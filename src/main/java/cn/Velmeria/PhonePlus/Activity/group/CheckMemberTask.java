/*
 * Checks in the background whether the logged-in user belongs to the activity's group, using the
 * locally stored member list, then shows or hides the title bar's right image. doInBackground runs
 * the check, and its Boolean result flows to onResult. onResult casts the context kept by the task
 * base and passes it with the result to updateVisibility.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;

class CheckMemberTask extends WeakAsyncTask{
	final GroupMessageDetailAct activity;

	CheckMemberTask(GroupMessageDetailAct activity,GroupMessageDetailAct context){
		super(context);
		this.activity=activity;
	}

	@Override
	protected void onResult(Object context, Object result) {
		updateVisibility((GroupMessageDetailAct)context,(Boolean)result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return isMemberInGroup((Void[])params);
	}

	/**
	 * Linear scan of the group's stored members comparing user ids with ==; an empty list returns
	 * false, so the image ends up hidden.
	 */
	protected Boolean isMemberInGroup(Void... args) {
		for (GroupMember member : GroupMemberTable.listByGroup(activity.groupId)) {
			if (member.getUserId() == LoginSession.getInstance().getUserId())
				return true;
		}
		return false;
	}

	protected void updateVisibility(GroupMessageDetailAct context, Boolean visible) {
		// The context can be null here, and in that case no view is touched.
		if (context != null) {
			if (visible) {
				context.titleBar.rightImage.setVisibility(View.VISIBLE);
			} else {
				context.titleBar.rightImage.setVisibility(View.GONE);
			}
		}
	}
}
