/*
 * Action callback that starts a share through ShareManager on channel 4 with variant 1. It takes
 * the title, content, image and URL from the invite activity.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class InviteFriendsQqFriendListener implements ActionCallback {
	final InviteFriendsAct inviteFriendsAct;

	InviteFriendsQqFriendListener(InviteFriendsAct act) {
		inviteFriendsAct = act;
	}

	@Override
	public void onAction() {
		// shareMode is written before share is called, so it already reads 4 if anything checks it
		// while the share runs.
		inviteFriendsAct.shareMode = 4;
		ShareManager.getInstance().share(inviteFriendsAct, 4, 1,
				inviteFriendsAct.getShareTitle(), inviteFriendsAct.getShareContent(), inviteFriendsAct.getShareImage(),
				inviteFriendsAct.getShareUrl(), new InviteFriendsQqFriendCallback(this));
	}
}
