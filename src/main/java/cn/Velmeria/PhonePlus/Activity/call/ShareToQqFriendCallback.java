/*
 * Share result listener whose onSelected body is empty, so the outcome of the share has no effect.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class ShareToQqFriendCallback implements SelectionListener {
	final ShareToQqFriendAction action;

	ShareToQqFriendCallback(ShareToQqFriendAction act) {
		action = act;
	}

	@Override
	public void onSelected(boolean state) {
	}
}
