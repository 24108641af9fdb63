/*
 * Positive-button handler of the recall confirmation dialog. It submits a RecallRunnable wrapping
 * this listener to the shared thread pool, so the lookup and status call run outside the click
 * callback.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

class RecallConfirmListener implements DialogInterface.OnClickListener {

	final TracelessRecallListener listener;

	RecallConfirmListener(TracelessRecallListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ThreadPoolManager.getInstance().submitTask(new RecallRunnable(this));
	}
}
