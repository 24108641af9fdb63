/*
 * Requests one page of comments for the screen's thread and passes the outcome to the UI thread.
 * onCommentList receives the total count, the page and a finished flag, and wraps them in a
 * CommentListSuccessRunnable. An error code becomes a CommentListErrorRunnable, and isRefresh
 * travels with either one.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogCommentListHandler;
import cn.Velmeria.PhonePlus.service.http_handlers.ThreadCommentsRequest;

import java.util.List;

class CommentListHandler extends BlogCommentListHandler
{

	final BlogCommentAct activity;
	/**
	 * Time cursor sent with the thread id; a load-more passes the commit time of the last listed
	 * comment.
	 */
	final long lastUpdateTime;
	final boolean isRefresh;
	
	CommentListHandler(BlogCommentAct activity, long lastUpdateTime, boolean isRefresh)
	{
		super();
		this.activity = activity;
		this.lastUpdateTime = lastUpdateTime;
		this.isRefresh = isRefresh;
	}

	@Override
	protected BaseRequest createRequest()
	{
		ThreadCommentsRequest request = new ThreadCommentsRequest(activity.threadId, lastUpdateTime);
		return request;
	}

	@Override
	protected void onCommentList(int commentCount, List<BlogComment> comments, boolean isFinished)
	{
		activity.runOnUiThread(new CommentListSuccessRunnable(this, commentCount, comments, isFinished));
	}

	@Override
	public void onErrorCode(int errorCode)
	{
		activity.runOnUiThread(new CommentListErrorRunnable(this));
	}
	
}
