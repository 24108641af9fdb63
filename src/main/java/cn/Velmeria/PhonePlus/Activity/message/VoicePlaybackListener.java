/*
 * Keeps ImageVoiceDetailAct's timeView in step with voice playback. It shows elapsed seconds while
 * playing and the full duration once stopped, and ignores start, end and error.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.service.NoOpPlayListener;

class VoicePlaybackListener extends NoOpPlayListener {

	final ImageVoiceDetailAct owner;

	VoicePlaybackListener(ImageVoiceDetailAct act) {
		owner = act;
	}

	@Override
	public void onPlayStart() {
	}

	@Override
	public void onPlayEnd() {
	}

	@Override
	public void onPlayError() {
	}

	@Override
	public void onProgress(int msec) {
		// Integer division truncates, so 2500 ms shows as 2 followed by a double quote.
		owner.timeView.setText((new StringBuilder()).append(msec / 1000)
				.append("\"").toString());
	}

	@Override
	public void onPlayStop() {
		owner.timeView.setText((new StringBuilder()).append(owner.duration)
				.append("\"").toString());
	}
}
