/*
 * Closes the invite-member activity as soon as the dialog it is attached to is dismissed, however
 * that dismissal came about.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

class FinishOnDismissFourth implements DialogInterface.OnDismissListener {
	final ChatroomInviteMemberActEx activity;

	FinishOnDismissFourth(ChatroomInviteMemberActEx activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
