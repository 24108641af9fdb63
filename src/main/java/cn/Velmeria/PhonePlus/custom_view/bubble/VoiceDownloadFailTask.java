/*
 * Runs on the UI thread after a voice download error. If the loading bar's tag still equals the
 * request tag, it hides the spinner and shows the play icon again.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class VoiceDownloadFailTask implements Runnable {

	final VoiceDownloadCallback callback;
	final VoiceViewHolder holder;
	final String tag;

	VoiceDownloadFailTask(VoiceDownloadCallback callback, VoiceViewHolder holder, String tag) {
		this.callback = callback;
		this.holder = holder;
		this.tag = tag;
	}

	@Override
	public void run() {
		// A tag mismatch means the row now shows another message, so nothing is changed.
		if (holder.loadingBar.getTag().equals(tag)) {
			// The check reads this task's holder, but the changes go to the click listener's
			// holder at run time.
			ViewUtils.setVisibilityIfChanged(callback.owner.holder.loadingBar, View.INVISIBLE);
			ViewUtils.setVisibilityIfChanged(callback.owner.holder.playIcon, View.VISIBLE);
		}
	}
}
