/*
 * Closes the comment screen with finish() whenever the dialog this listener is attached to is
 * cancelled.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnCancelListener
{
	
	final BlogCommentAct activity;
	
	CommentCancelListener(BlogCommentAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}
	
}
