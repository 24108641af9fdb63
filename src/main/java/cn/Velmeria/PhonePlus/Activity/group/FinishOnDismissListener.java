package cn.Velmeria.PhonePlus.Activity.group;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity once the tip is dismissed.
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener{
	final Activity activity;
	FinishOnDismissListener(Activity activity){
		this.activity=activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
