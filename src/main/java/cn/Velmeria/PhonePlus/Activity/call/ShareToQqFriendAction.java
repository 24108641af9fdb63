/*
 * Share option that records an analytics event, sets the activity's shareType to 4 and starts a
 * share through ShareManager with the activity's title, content and link.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class ShareToQqFriendAction implements ActionCallback {
	final CallShareAct shareAct;
	final String shareContent;

	ShareToQqFriendAction(CallShareAct act, String sharecontent) {
		shareAct = act;
		shareContent = sharecontent;
	}

	@Override
	public void onAction() {
		PNApplication.recordEvent("104", "赚金币-QQ好友");
		// Set before share is called, so the activity already holds it during the share.
		shareAct.shareType = 4;
		ShareManager.getInstance().share(shareAct, 4, 1, shareAct.getShareTitle(), shareAct.getShareContent(shareContent), "", shareAct.buildShareUrl(), new ShareToQqFriendCallback(this));
	}
}
