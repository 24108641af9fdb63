/*
 * Sends a caller-built post request. On success it builds the new comment locally from the posted
 * text, the author, and the id and time the server returned. Either way the outcome reaches the UI
 * thread through notifyResult as a CommentPostResultRunnable: success passes code 0 with the
 * comment, and an error passes its code with null.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogUtils;
import cn.Velmeria.PhonePlus.service.http_handlers.ThreadCommitHandler;
import cn.Velmeria.PhonePlus.service.http_handlers.ThreadPostRequest;

class CommentPostHandler extends ThreadCommitHandler
{

	final BlogCommentAct activity;
	final ThreadPostRequest request;
	final String content;
	final int userId;
	final String userName;
	/**
	 * The comment being replied to, or null for a top-level comment. When set, its id, user id and
	 * user name become the new comment's reply target.
	 */
	final BlogComment targetComment;
	
	CommentPostHandler(BlogCommentAct activity, ThreadPostRequest request, String content, int userId, String userName, BlogComment targetComment)
	{
		super();
		this.activity = activity;
		this.request = request;
		this.content = content;
		this.userId = userId;
		this.userName = userName;
		this.targetComment = targetComment;
	}

	@Override
	protected BaseRequest createRequest()
	{
		return request;
	}

	@Override
	protected void onThreadCommit(String commentId, long time)
	{
		BlogComment comment = new BlogComment();
		comment.setBlogId(activity.threadId);
		comment.setId(commentId);
		comment.setCommitTime(time);
		comment.setContent(content);
		comment.setUserId(userId);
		comment.setUserName(userName);
		if(targetComment != null)
		{
			comment.setTargetCommentId(targetComment.getId());
			comment.setTargetUserId(targetComment.getUserId());
			comment.setTargetUserName(targetComment.getUserName());
		}
		// processComment runs here, before the hand-off to the UI thread.
		BlogUtils.processComment(comment);
		notifyResult(0, comment);
	}

	@Override
	public void onErrorCode(int errorCode)
	{
		// A null comment makes the result runnable pick its message from errorCode.
		notifyResult(errorCode, null);
	}
	
	void notifyResult(int resultCode, BlogComment comment)
	{
		activity.runOnUiThread(new CommentPostResultRunnable(this, comment, resultCode));
	}

}
