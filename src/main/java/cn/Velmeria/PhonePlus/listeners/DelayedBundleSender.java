/*
 * Runnable that sends its held bundle to HandlerManager as message 2113, after
 * ServiceMessageHandler's two-second delay.
 */
package cn.Velmeria.PhonePlus.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.HandlerManager;

class DelayedBundleSender implements Runnable {
	final Bundle data;

	DelayedBundleSender(Bundle bundle) {
		this.data = bundle;
	}

	@Override
	public void run() {
		HandlerManager.getInstance().sendMessage(2113, this.data);
	}
}
