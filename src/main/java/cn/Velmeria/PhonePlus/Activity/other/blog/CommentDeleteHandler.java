/*
 * Sends a caller-built CommentPostRequest for one comment and routes the result to the UI thread.
 * createRequest returns that request as it was given. A parsed body, whatever its code, goes to
 * CommentDeleteResultRunnable, which decides whether it counts as success. An error code goes to
 * CommentDeleteErrorRunnable.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

class CommentDeleteHandler extends JsonHttpResponseHandler
{

	final BlogCommentAct activity;
	final CommentPostRequest request;
	/**
	 * The local comment object that the result runnable removes from the adapter's list.
	 */
	final BlogComment comment;
	
	CommentDeleteHandler(BlogCommentAct activity, CommentPostRequest request, BlogComment comment)
	{
		super();
		this.activity = activity;
		this.request = request;
		this.comment = comment;
	}

	@Override
	protected BaseRequest createRequest()
	{
		return request;
	}

	@Override
	public void onParsed(JsonElement content)
	{
		BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
		activity.runOnUiThread(new CommentDeleteResultRunnable(this, response));
	}

	@Override
	public void onErrorCode(int errorCode)
	{
		activity.runOnUiThread(new CommentDeleteErrorRunnable(this));
	}

}
