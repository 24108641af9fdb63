/*
 * Share option that records an analytics event, sets the activity's shareType to 5 and starts a
 * share through ShareManager with the activity's title, content and link.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class ShareToQqZoneAction implements ActionCallback {
	final CallShareAct shareAct;
	final String shareContent;

	ShareToQqZoneAction(CallShareAct act, String sharecontent) {
		shareAct = act;
		shareContent = sharecontent;
	}

	@Override
	public void onAction() {
		PNApplication.recordEvent("104", "赚金币-QQ空间");
		// Set before share is called, so the activity already holds it during the share.
		shareAct.shareType = 5;
		ShareManager.getInstance().share(shareAct, 4, 2, shareAct.getShareTitle(), shareAct.getShareContent(shareContent), "", shareAct.buildShareUrl(), new ShareToQqZoneCallback(this));
	}
}
