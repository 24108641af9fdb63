/*
 * Playback callback for voice recording on the image edit screen. A stop marks the recording
 * cancelled and finishes it; a reset stops playback, deletes the audio file and requests a user
 * sync.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.custom_view.PlaybackCallback;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;

class VoiceRecordCallback implements PlaybackCallback {
	final BaseImageEditAct activity;

	VoiceRecordCallback(BaseImageEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaybackStart() {
		// 播放开始
	}

	@Override
	public void onPlaybackStop() {
		// Setting cancelled makes VoiceRecordTouchListener return false for the remaining events
		// of the current press.
		activity.cancelled = true;
		activity.finishRecording();
	}

	@Override
	public void onPlaybackReset() {
		VoicePlayManager.getInstance().stop();
		activity.deleteAudioFile();

		try {
			ServiceHelper.getInstance().requestUserSync();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
