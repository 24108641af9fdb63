/*
 * Share grid action for Weibo, the option shown when the share type contains 5; WeiboShareCallback
 * reports success with code 5.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeiboShareOption implements ActionCallback {

	final ThreadShareAct activity;
	final String title;
	final String content;
	final String imagePath;
	final String url;
	final String actionId;

	WeiboShareOption(ThreadShareAct activity, String title, String content, String imagePath, String url, String actionId) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.url = url;
		this.actionId = actionId;
	}

	@Override
	public void onAction() {
		// Logs event 104, sets shareType to 3 and starts the share with ShareManager arguments 5
		// and 0.
		PNApplication.recordEvent("104", "赚金币-新浪微博");
		activity.shareType = 3;
		ShareManager.getInstance().share(activity, 5, 0, title, content, imagePath, url, new WeiboShareCallback(this));
		// Taken from ShareManager handler 5 after share is called and kept on the activity as
		// weiboHandler.
		activity.weiboHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
	}
}
