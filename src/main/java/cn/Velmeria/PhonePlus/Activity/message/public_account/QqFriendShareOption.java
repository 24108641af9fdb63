/*
 * Share grid action for QQ friends: sets the activity's shareType to 4, then asks ShareManager to
 * share the title, content, image and url with arguments 4 and 1, leaving the server report to
 * QqFriendShareCallback once the share succeeds.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class QqFriendShareOption implements ActionCallback {

	final ThreadShareAct activity;
	final String title;
	final String content;
	final String imagePath;
	final String url;
	final String actionId;

	QqFriendShareOption(ThreadShareAct activity, String title, String content, String imagePath, String url, String actionId) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.url = url;
		this.actionId = actionId;
	}

	@Override
	public void onAction() {
		activity.shareType = 4;
		ShareManager.getInstance().share(activity, 4, 1, title, content, imagePath, url, new QqFriendShareCallback(this));
	}
}
