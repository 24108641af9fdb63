package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

/**
 * Closes the activity once the dissolved tip is dismissed.
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener{
	final ShowDismissTipTask parentTask;
	FinishOnDismissListener(ShowDismissTipTask parentTask){
		this.parentTask=parentTask;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parentTask.parentCallback.activity.finish();
	}
}
