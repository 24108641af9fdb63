/*
 * Share option that records an analytics event, sets shareType to 3 and starts a share through
 * ShareManager with the activity's title, content and link.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class ShareToWeiboAction implements ActionCallback {
	final CallShareAct shareAct;
	final String shareContent;

	ShareToWeiboAction(CallShareAct act, String sharecontent) {
		shareAct = act;
		shareContent = sharecontent;
	}

	@Override
	public void onAction() {
		PNApplication.recordEvent("104", "赚金币-新浪微博");
		shareAct.shareType = 3;
		ShareManager.getInstance().share(shareAct, 5, 0, shareAct.getShareTitle(), shareAct.getShareContent(shareContent), "", shareAct.buildShareUrl(), new ShareToWeiboCallback(this));
		// After the share starts, the data of ShareManager's handler 5 is cast and stored in the
		// activity's weiboHandler.
		shareAct.weiboHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
	}
}
