/*
 * Playback listener for a traceless voice bubble. Its start, stop, end, error and progress
 * callbacks all do nothing; it only keeps the voice bubble reference.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.service.NoOpPlayListener;

class TracelessVoiceCallback extends NoOpPlayListener {
	
	final BubbleTracelessVoice voice;
	
	TracelessVoiceCallback(BubbleTracelessVoice voice) {
		this.voice = voice;
	}
	
	@Override
	public void onPlayEnd() {
	}
	
	@Override
	public void onPlayError() {
	}
	
	@Override
	public void onPlayStart() {
	}
	
	@Override
	public void onPlayStop() {
	}
	
	@Override
	public void onProgress(int i) {
	}
}
