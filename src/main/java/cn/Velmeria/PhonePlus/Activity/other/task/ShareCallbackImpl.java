/*
 * Receives the outcome of a share started from TasksActivity. On success it reports the share to
 * the server through a ShareResultHandler; on failure it shows a toast.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

class ShareCallbackImpl implements SelectionListener {

	final TasksActivity activity;

	final int shareType;

	ShareCallbackImpl(TasksActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public void onSelected(boolean success) {
		if(success) {
			String sn = String.valueOf(System.currentTimeMillis());
			// The current time in milliseconds is the request serial, and shareType goes into the
			// taskId slot with operation 1.
			PhonePlusApi.sendRequest(new ShareResultHandler(this, sn, shareType, 1));
		} else {
			activity.showToastById(StringResources.fen_xiang_shi_bai);
		}
	}
}
