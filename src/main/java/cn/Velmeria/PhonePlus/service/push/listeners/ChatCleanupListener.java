/*
 * Release hook handed to CallStateManager.endCall when a call ends without redial. It cancels the
 * call notification, sets the audio mode to reset and tells the push channel to reset.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class ChatCleanupListener implements Releasable {
	final CallEventListener owner;

	ChatCleanupListener(CallEventListener owner) {
		this.owner = owner;
	}

	@Override
	public void release() {
		CallStateManager.cancelCallNotification();
		PushManager.getInstance().getChannel().setAudioMode("reset");
		PushManager.getInstance().getChannel().onReset();
	}
}
