/*
 * Handles the invite screen's confirm button. With at least one selected member it submits the
 * selected members as invites; with none it shows a toast asking the user to choose.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class InviteConfirmClickListener extends ExtendOnClickListener {
	final ChatroomInviteMemberActEx activity;

	/**
	 * The millis value is only passed on to ExtendOnClickListener.
	 */
	InviteConfirmClickListener(ChatroomInviteMemberActEx activity, int millis) {
		super(millis);
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
		final ChatroomInviteMemberActEx context = activity;

		// It acts only when online and networkAvailable are both true and repeated is false.
		if (online && networkAvailable) {
			if (!repeated) {
				if (0 == context.selectedMembers.size()) {
					context.showToastById(StringResources.qing_xuan_ze_hu_jiao_cy);
				} else {
					context.submitInvites(context.selectedMembers);
				}
			}
		}
	}
}
