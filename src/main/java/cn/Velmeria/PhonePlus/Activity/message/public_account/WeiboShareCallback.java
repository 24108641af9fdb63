/*
 * On a successful Weibo share, reports it through shareToPlatform with the option's action id and
 * code 5.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class WeiboShareCallback implements SelectionListener {

	final WeiboShareOption owner;

	WeiboShareCallback(WeiboShareOption owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(boolean bSuccess) {
		if (bSuccess) {
			owner.activity.shareToPlatform(owner.actionId, 5);
		}
	}

}
