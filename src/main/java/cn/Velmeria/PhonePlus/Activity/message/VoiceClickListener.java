package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;

class VoiceClickListener extends ExtendOnClickListener {

	final ImageVoiceDetailAct owner;

	VoiceClickListener(ImageVoiceDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
		// Playback starts only when repeated is false. Progress and stop events go to
		// owner.playCallback.
		if (!repeated) {
			VoicePlayManager.getInstance().play(owner.voicePath,
					owner.playCallback);
		}
	}
}
