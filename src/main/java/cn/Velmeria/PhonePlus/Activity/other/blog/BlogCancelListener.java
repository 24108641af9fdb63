/*
 * Finishes the blog activity when its dialog is cancelled, so dismissing that dialog closes the
 * whole screen.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

class BlogCancelListener implements DialogInterface.OnCancelListener {
	final BlogAct activity;

	BlogCancelListener(BlogAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
