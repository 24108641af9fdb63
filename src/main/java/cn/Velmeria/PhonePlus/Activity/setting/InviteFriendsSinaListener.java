/*
 * Action callback that sets shareMode 3 and starts a share through ShareManager on channel 5 with
 * variant 0, using the invite activity's share fields.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class InviteFriendsSinaListener implements ActionCallback {
	final InviteFriendsAct inviteFriendsAct;

	InviteFriendsSinaListener(InviteFriendsAct act) {
		inviteFriendsAct = act;
	}

	@Override
	public void onAction() {
		inviteFriendsAct.shareMode = 3;
		ShareManager.getInstance().share(inviteFriendsAct, 5, 0,
				inviteFriendsAct.getShareTitle(), inviteFriendsAct.getShareContent(), inviteFriendsAct.getShareImage(),
				inviteFriendsAct.getShareUrl(), new InviteFriendsSinaCallback(this));
		// Read only after share has returned, from the channel 5 handler, and cast to the type the
		// activity's weiboHandler field holds.
		inviteFriendsAct.weiboHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
	}
}
