/*
 * Dialog button listener that passes the captured comment to the comment screen's reportComment on
 * any click it receives, whichever button was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.BlogComment;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener
{
	
	final BlogCommentAct activity;
	final BlogComment comment;
	
	CommentDeleteConfirmListener(BlogCommentAct activity, BlogComment comment)
	{
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.reportComment(comment);
	}
	
}
