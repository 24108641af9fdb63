/*
 * Holds the chatroom invite bubble it was created for, for use as a view click listener.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

class ChatroomInviteClickListener implements View.OnClickListener {

	final ChatroomInviteBubble bubble;

	ChatroomInviteClickListener(ChatroomInviteBubble bubble) {

		this.bubble = bubble;
	}

	@Override
	public void onClick(View v) {
	}
}
