/*
 * Receives the outcome of a voice file download. It posts a task onto the holder's loading bar, so
 * the view change runs on the UI thread. If get() yields no holder, the result is dropped.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.listeners.ProgressHolder;
import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;

class VoiceDownloadCallback extends ProgressHolder<VoiceViewHolder> {

	/**
	 * The posted tasks change visibility on this listener's holder.
	 */
	final VoicePlayClickListener owner;

	VoiceDownloadCallback(VoicePlayClickListener owner, VoiceViewHolder holder) {
		super(holder);

		this.owner = owner;
	}

	@Override
	public void onError(final String tag, final HttpErrorType type) {

		VoiceViewHolder holder = get();
		if (holder != null) {
			// The request tag goes with the task so it can check whether the row still shows this
			// download.
			holder.loadingBar.post(new VoiceDownloadFailTask(this, holder, tag));
		}
	}

	@Override
	public void onFailure(final String id, final int statusCode, final String tag) {

		VoiceViewHolder holder = get();
		if (holder != null) {
			holder.loadingBar.post(new VoiceDownloadSuccessTask(this, holder, tag));
		}
	}
}
