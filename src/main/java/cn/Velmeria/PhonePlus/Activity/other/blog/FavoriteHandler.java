/*
 * Sends a favorite state change for one blog and posts the outcome to the UI thread. The request
 * names the blog, its author and the wanted state, which is 1 for favorite and 0 otherwise.
 * Success goes to FavoriteSuccessRunnable and an error code to FavoriteErrorRunnable; both read
 * blog, favorite and position from this handler.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.FavoriteToggleHandler;
import cn.Velmeria.PhonePlus.service.http_handlers.ThreadStateRequest;

class FavoriteHandler extends FavoriteToggleHandler
{

	final BlogBaseAct activity;
	final Blog blog;
	final boolean favorite;
	final int position;
	
	FavoriteHandler(BlogBaseAct activity, boolean showPopupIfNetworkAvailable, Blog blog, boolean favorite, int position)
	{
		// The popup flag is passed straight to FavoriteToggleHandler.
		super(showPopupIfNetworkAvailable);
		this.activity = activity;
		this.blog = blog;
		this.favorite = favorite;
		this.position = position;
	}

	@Override
	protected BaseRequest createRequest()
	{
		ThreadStateRequest request = new ThreadStateRequest();
		request.threadId = blog.getId();
		request.authorId = blog.getUserId();
		request.state = favorite ? 1 : 0;
		return request;
	}
	
	@Override
	public void onErrorCode(int errorCode)
	{
		activity.runOnUiThread(new FavoriteErrorRunnable(this, errorCode));
	}

	@Override
	protected void onSuccess()
	{
		activity.runOnUiThread(new FavoriteSuccessRunnable(this));
	}
	
}
