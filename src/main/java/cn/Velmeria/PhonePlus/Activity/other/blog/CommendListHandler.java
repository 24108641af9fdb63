/*
 * Fetches one page of commends for the screen's thread and passes the outcome to the UI thread
 * through runOnUiThread. The request carries the thread id and a time cursor. Parsed JSON becomes
 * a BlogCommendResponse and, when checkResponse accepts it, a CommendListSuccessRunnable. An error
 * code becomes a CommendListErrorRunnable.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

class CommendListHandler extends JsonHttpResponseHandler
{

	final BlogCommendAct activity;
	final long lastUpdateTime;
	/**
	 * True for a refresh and false for a load-more page; both result runnables read it.
	 */
	final boolean isRefresh;
	
	CommendListHandler(BlogCommendAct activity, long lastUpdateTime, boolean isRefresh)
	{
		super();
		this.activity = activity;
		this.lastUpdateTime = lastUpdateTime;
		this.isRefresh = isRefresh;
	}

	@Override
	protected BaseRequest createRequest()
	{
		BlogCommendRequest request = new BlogCommendRequest(activity.threadId, lastUpdateTime);
		return request;
	}

	@Override
	public void onParsed(JsonElement content)
	{
		Gson gson = new Gson();
		BlogCommendResponse response = gson.fromJson(content, BlogCommendResponse.class);
		// If checkResponse rejects the response, this method posts nothing.
		if(checkResponse(response))
		{
			activity.runOnUiThread(new CommendListSuccessRunnable(this, response));
		}
	}

	@Override
	public void onErrorCode(int errorCode)
	{
		activity.runOnUiThread(new CommendListErrorRunnable(this));
	}

}
