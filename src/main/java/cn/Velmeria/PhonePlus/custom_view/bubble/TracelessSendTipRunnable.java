/*
 * Delayed restore for the right traceless bubble. It sets the send-tip text and clears the 7.5 dp
 * top padding that TracelessClickListener added.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class TracelessSendTipRunnable implements Runnable {
	
	final TracelessClickListener listener;
	
	TracelessSendTipRunnable(TracelessClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.base.mRightTracelessRl.contentText.setText(StringResources.traceless_send_tip);
		listener.base.mRightTracelessRl.contentText.setPadding(0, 0, 0, 0);
	}
}
