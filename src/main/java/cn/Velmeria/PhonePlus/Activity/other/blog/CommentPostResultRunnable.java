/*
 * Applies a comment post result on the UI thread. A non-null comment means success: the count
 * rises, the comment is added, the list scrolls to position 0 and the input is cleared. Otherwise
 * codes -2 and -8 each get their own toast, and any other code gets the generic failure toast.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class CommentPostResultRunnable implements Runnable
{
	
	final CommentPostHandler handler;
	final BlogComment comment;
	final int resultCode;
	
	CommentPostResultRunnable(CommentPostHandler handler, BlogComment comment, int resultCode)
	{
		this.handler = handler;
		this.comment = comment;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run()
	{
		// The input, progress bar and send button are restored on every path, whether the post
		// succeeded or failed.
		handler.activity.editText.setEnabled(true);
		if(comment != null)
		{
			handler.activity.commentCount ++;
			handler.activity.commentAdapter.addComment(comment);
			handler.activity.commentAdapter.notifyDataSetChanged();
			handler.activity.listView.smoothScrollToPosition(0);
			handler.activity.showReplyHint(-1);
			handler.activity.editText.setText("");
		}
		else if(resultCode == -2)
		{
			handler.activity.showToastById(StringResources.gai_ping_lun_yi_bei_sc);
		}
		else if(resultCode == -8)
		{
			handler.activity.showToastById(StringResources.gai_dong_tai_yi_bei_sc);
		}
		else
		{
			handler.activity.showToastById(StringResources.ping_lun_shi_bai);
		}
		ViewUtils.setVisibilityIfChanged(handler.activity.sendProgressBar, View.INVISIBLE);
		handler.activity.sendButton.setEnabled(true);
	}
	
}
