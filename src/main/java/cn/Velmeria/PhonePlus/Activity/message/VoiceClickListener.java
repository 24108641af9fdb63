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
	public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
		// Playback starts only when flag2 is false. Progress and stop events go to
		// owner.playCallback.
		if (!flag2) {
			VoicePlayManager.getInstance().play(owner.voicePath,
					owner.playCallback);
		}
	}
}
