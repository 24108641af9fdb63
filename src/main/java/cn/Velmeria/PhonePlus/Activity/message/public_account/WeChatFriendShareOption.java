/*
 * Share grid action for WeChat friends: sets shareType to 1 and starts the share with ShareManager
 * arguments 6 and 1.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeChatFriendShareOption implements ActionCallback {

	final ThreadShareAct activity;
	final String title;
	final String content;
	final String imagePath;
	final String url;
	final String actionId;

	WeChatFriendShareOption(ThreadShareAct activity, String title, String content, String imagePath, String url, String actionId) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.url = url;
		this.actionId = actionId;
	}

	@Override
	public void onAction() {
		activity.shareType = 1;
		ShareManager.getInstance().share(activity, 6, 1, title, content, imagePath, url, new WeChatFriendShareCallback(this));
		// The report with platform 1 is sent right after the share starts, without waiting for its
		// outcome, and only when WeChat is installed.
		if (activity.wxApi != null && activity.wxApi.isWXAppInstalled()) {
			activity.shareToPlatform(actionId, 1);
		}
	}
}
