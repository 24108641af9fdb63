/*
 * Receives the WeChat friend share outcome without acting on it; WeChatFriendShareOption sends the
 * report itself.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class WeChatFriendShareCallback implements SelectionListener {

	final WeChatFriendShareOption owner;

	WeChatFriendShareCallback(WeChatFriendShareOption owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(boolean bSuccess) {
	}

}
