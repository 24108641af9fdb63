/*
 * Share result listener whose onSelected body is empty, so the outcome of the share has no effect.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class ShareToQqZoneCallback implements SelectionListener {
	final ShareToQqZoneAction action;

	ShareToQqZoneCallback(ShareToQqZoneAction act) {
		action = act;
	}

	@Override
	public void onSelected(boolean state) {
	}
}
