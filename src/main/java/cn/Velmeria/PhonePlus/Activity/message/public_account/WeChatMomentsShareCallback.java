/*
 * Receives the WeChat Moments share outcome without acting on it; WeChatMomentsShareOption sends
 * the report itself.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class WeChatMomentsShareCallback implements SelectionListener {

	final WeChatMomentsShareOption owner;

	WeChatMomentsShareCallback(WeChatMomentsShareOption owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(boolean bSuccess) {
	}

}
