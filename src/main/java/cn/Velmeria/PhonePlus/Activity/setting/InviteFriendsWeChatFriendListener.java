/*
 * Action callback that starts a share through ShareManager on channel 6 with variant 1, using the
 * invite activity's title, content, image and URL.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class InviteFriendsWeChatFriendListener implements ActionCallback {
	final InviteFriendsAct inviteFriendsAct;

	InviteFriendsWeChatFriendListener(InviteFriendsAct act) {
		inviteFriendsAct = act;
	}

	@Override
	public void onAction() {
		// shareMode is set before share is called, so the activity can tell this path from the
		// variant 2 path, which stores 2.
		inviteFriendsAct.shareMode = 1;
		ShareManager.getInstance().share(inviteFriendsAct, 6,
				1, inviteFriendsAct.getShareTitle(), inviteFriendsAct.getShareContent(),
				inviteFriendsAct.getShareImage(), inviteFriendsAct.getShareUrl(), new InviteFriendsWeChatFriendCallback(this));
	}
}
