/*
 * Share grid action for WeChat Moments: sets shareType to 2 and starts the share with ShareManager
 * arguments 6 and 2.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeChatMomentsShareOption implements ActionCallback {

	final ThreadShareAct activity;
	final String title;
	final String content;
	final String imagePath;
	final String url;
	final String actionId;

	WeChatMomentsShareOption(ThreadShareAct activity, String title, String content, String imagePath, String url, String actionId) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.url = url;
		this.actionId = actionId;
	}

	@Override
	public void onAction() {
		activity.shareType = 2;
		ShareManager.getInstance().share(activity, 6, 2, title, content, imagePath, url, new WeChatMomentsShareCallback(this));
		// Reports platform 1 like the friend option, so both WeChat targets send the same code; it
		// is sent at once and only if WeChat is installed.
		if (activity.wxApi != null && activity.wxApi.isWXAppInstalled()) {
			activity.shareToPlatform(actionId, 1);
		}
	}
}
