/*
 * Closes the commend screen with finish() whenever the dialog this listener is attached to is
 * cancelled.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

class CommendCancelListener implements DialogInterface.OnCancelListener
{
	
	final BlogCommendAct activity;
	
	CommendCancelListener(BlogCommendAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}
	
}
