/*
 * Applies a comment delete result on the UI thread: on success the comment leaves the list and the
 * count drops by one, and the loading dialog closes in either case.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

class CommentDeleteResultRunnable implements Runnable
{
	
	final CommentDeleteHandler handler;
	final BaseResponse response;
	
	CommentDeleteResultRunnable(CommentDeleteHandler handler, BaseResponse response)
	{
		this.handler = handler;
		this.response = response;
	}
	
	@Override
	public void run()
	{
		// -2: the comment is already gone on the server, so it is removed locally as well
		if(response.code == -2 || handler.checkResponse(response))
		{
			handler.activity.commentCount --;
			// The clamp keeps a count that was already 0 from staying at -1.
			if(handler.activity.commentCount < 0)
			{
				handler.activity.commentCount = 0;
			}
			handler.activity.commentAdapter.getComments().remove(handler.comment);
			handler.activity.commentAdapter.notifyDataSetChanged();
			handler.activity.showReplyHint(-1);
		}
		// This runs on both branches, so a rejected response still closes the dialog.
		handler.activity.dismissLoadingDialog();
	}
	
}
