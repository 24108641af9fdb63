/*
 * Plays a message found by PlayedMessageDeleteTask on the voice bubble's shared play callback,
 * then refreshes the bubble. It reaches the bubble through the task's owning callback.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;

class PlayNextTask implements Runnable {

	final PlayedMessageDeleteTask owner;
	final PNMessage message;

	PlayNextTask(PlayedMessageDeleteTask owner, PNMessage message) {

		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {

		// A null holder leaves the callback's weak reference empty, so its UI hooks skip view
		// updates. The stored message still lets onPlayEnd continue the chain.
		owner.owner.voice.playCallBackListener.bind(null, message);

		VoicePlayManager.getInstance().play(message.getVoiceFilePath(), owner.owner.voice.playCallBackListener);
		owner.owner.voice.SendMsgToNotiFy(message.getSmsType());
	}
}
