/*
 * Action callback that starts a share through ShareManager on channel 6 with variant 2, using the
 * invite activity's title, content, image and URL.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class InviteFriendsWeChatMomentsListener implements ActionCallback {
	final InviteFriendsAct inviteFriendsAct;

	InviteFriendsWeChatMomentsListener(InviteFriendsAct act) {
		inviteFriendsAct = act;
	}

	@Override
	public void onAction() {
		// shareMode 2 is written before the call, so it tells this path apart from the variant 1
		// path on the same channel.
		inviteFriendsAct.shareMode = 2;
		ShareManager.getInstance().share(inviteFriendsAct, 6,
				2, inviteFriendsAct.getShareTitle(), inviteFriendsAct.getShareContent(),
				inviteFriendsAct.getShareImage(), inviteFriendsAct.getShareUrl(), new InviteFriendsWeChatMomentsCallback(this));
	}
}
