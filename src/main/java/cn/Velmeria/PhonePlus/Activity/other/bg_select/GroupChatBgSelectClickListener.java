/*
 * On click, opens the group chat background download screen for the selecting activity's groupId,
 * using the application context.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.view.View;

class GroupChatBgSelectClickListener implements View.OnClickListener {

	final GroupChatBgSelectAct activity;

	GroupChatBgSelectClickListener(GroupChatBgSelectAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GroupChatBgDownAct.start(activity.getAppContext(), activity.groupId);
	}

}
