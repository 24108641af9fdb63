/*
 * Finishes the invite-member activity when its attached dialog is dismissed, whether by a button,
 * cancelling or code.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final ChatroomInviteMemberActEx activity;

	FinishOnDismissListener(ChatroomInviteMemberActEx activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
