/*
 * Clears the invite screen's search box and hides its delete button; setting the text also fires
 * any text watcher attached to that box.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final ChatroomInviteMemberActEx activity;

	ClearSearchClickListener(ChatroomInviteMemberActEx activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		activity.searchDelete.setVisibility(View.GONE);
	}
}
