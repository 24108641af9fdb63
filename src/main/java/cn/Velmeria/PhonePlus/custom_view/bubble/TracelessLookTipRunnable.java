/*
 * Delayed restore for the left traceless bubble after the hint. It sets one of two string
 * resources, chosen by whether the message's short message type is 1001.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class TracelessLookTipRunnable implements Runnable {
	
	final TracelessClickListener listener;

	TracelessLookTipRunnable(TracelessClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.message.getShortMessageType() == 1001) {
			listener.base.mLeftTracelessRl.contentText.setText(StringResources.an_zhu_jie_mi_gai_xin_xi_jmhcnck);
		} else {
			listener.base.mLeftTracelessRl.contentText.setText(StringResources.traceless_presss_to_look);
		}
	}
}
