/*
 * Serves as the play listener shared by a voice bubble. bind stores a weak reference to a row
 * holder and the message's clone. Each UI hook updates that row only when the holder's filePath is
 * the same object as the message's voice path. Start asks the service for a user update, while
 * stop and error ask for a user sync. The end of an incoming message can hand off to
 * PlayedMessageDeleteTask, which looks up the next one.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PlayListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.lang.ref.WeakReference;

class VoicePlayCallback implements PlayListener {

	final BubbleVoice voice;

	/**
	 * Held weakly, so a dropped row holder can be collected; get() then yields null and the hooks
	 * skip all view updates.
	 */
	private WeakReference<VoiceViewHolder> holderRef;
	PNMessage message;

	VoicePlayCallback(BubbleVoice voice) {

		this.voice = voice;
	}

	/**
	 * The message must be non-null because clone() is called on it. A null holder is accepted and
	 * only leaves the reference empty.
	 */
	public void bind(VoiceViewHolder holder, PNMessage message) {

		this.holderRef = new WeakReference<VoiceViewHolder>(holder);
		this.message = message.clone();
	}

	@Override
	public boolean isServiceControlled() {
		return false;
	}

	@Override
	public void onPlayStop() {

		if (holderRef != null && message != null) {
			VoiceViewHolder holder = holderRef.get();
			// The == check compares references, so it passes only when the holder was bound with
			// the very same path object.
			if (holder != null && message != null && holder.filePath == message.getVoiceFilePath()) {
				// Shows the total length with a trailing double quote; for example, time 5 gives
				// 5".
				holder.durationText.setText(message.getTime() + "\"");
				ViewUtils.setVisibilityIfChanged(holder.playProgress, View.INVISIBLE);
				holder.playIcon.setImageResource(holder.isRight ? DrawableResources.ic_media_play2
						: DrawableResources.ic_media_play1);
			}
		}

		try {
			// Runs whether or not a row matched.
			ServiceHelper.getInstance().requestUserSync();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPlayStart() {

		if (holderRef != null && message != null) {
			VoiceViewHolder holder = holderRef.get();
			if (holder != null && message != null && holder.filePath == message.getVoiceFilePath()) {
				holder.durationText.setText("0\"");
				holder.playProgress.setProgress(0);

				try {
					// The max is in milliseconds, matching the progress values; time 7 gives 7000.
					// It falls back to 1000 if getTime throws NumberFormatException.
					holder.playProgress.setMax(message.getTime() * 1000);
				} catch (NumberFormatException e) {
					holder.playProgress.setMax(1000);
				}

				ViewUtils.setVisibilityIfChanged(holder.playProgress, View.VISIBLE);
				holder.playIcon.setImageResource(holder.isRight ? DrawableResources.ic_media_stop2
						: DrawableResources.ic_media_stop1);
			}
		}

		try {
			ServiceHelper.getInstance().requestUserUpdate();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int progress) {

		if (holderRef != null && message != null) {
			VoiceViewHolder holder = holderRef.get();
			if (holder != null && message != null && holder.filePath == message.getVoiceFilePath()) {
				// Progress is in milliseconds and integer division drops the remainder, so 2500
				// shows 2".
				holder.durationText.setText(String.valueOf(progress / 1000) + "\"");

				final ProgressBar progressBar = holder.playProgress;
				// If the bar is hidden when progress arrives, this step sets its max, shows it and
				// switches to the stop icon, so the row catches up even if onPlayStart did not set
				// it up.
				if (progressBar.getVisibility() != View.VISIBLE) {
					try {
						progressBar.setMax(message.getTime() * 1000);
					} catch (NumberFormatException e) {
						progressBar.setMax(1000);
					}

					progressBar.setProgress(progress);
					progressBar.setVisibility(View.VISIBLE);

					holder.playIcon.setImageResource(holder.isRight ? DrawableResources.ic_media_stop2
							: DrawableResources.ic_media_stop1);
				}
				progressBar.setProgress(progress);
			}
		}
	}

	@Override
	public void onPlayError() {

		if (holderRef != null && message != null) {
			VoiceViewHolder holder = holderRef.get();
			if (holder != null && message != null && holder.filePath == message.getVoiceFilePath()) {
				holder.durationText.setText(message.getTime() + "\"");
				ViewUtils.setVisibilityIfChanged(holder.playProgress, View.INVISIBLE);
				holder.playIcon.setImageResource(holder.isRight ? DrawableResources.ic_media_play2
						: DrawableResources.ic_media_play1);
			}
		}

		try {
			ServiceHelper.getInstance().requestUserSync();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPlayEnd() {

		// Only incoming messages (direction 0) continue the chain, and only when the click
		// listener set mIsDoPlayEnd. The lookup is submitted to the thread pool, which keeps the
		// database queries off this callback.
		if (message != null && message.getDirection() == 0 && BubbleVoice.mIsDoPlayEnd) {
			BubbleVoice.mIsDoPlayEnd = true;
			ThreadPoolManager.getInstance().submitTask(new PlayedMessageDeleteTask(this));
		}
	}
}
