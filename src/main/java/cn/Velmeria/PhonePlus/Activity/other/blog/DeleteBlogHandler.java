/*
 * Runs a delete request for one blog in a list and posts the result to the UI thread. The request
 * carries only the blog id. Success goes to DeleteSuccessRunnable and any error code to
 * DeleteResultRunnable. The blog and its list position are kept so those runnables can check that
 * the row still holds the same blog.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.SimpleActionHandler;
import cn.Velmeria.PhonePlus.service.http_handlers.ThreadDetailRequest;

class DeleteBlogHandler extends SimpleActionHandler
{

	final BlogBaseAct activity;
	final Blog blog;
	final int position;
	
	DeleteBlogHandler(BlogBaseAct activity, Blog blog, int position)
	{
		super();
		this.activity = activity;
		this.blog = blog;
		this.position = position;
	}

	@Override
	protected BaseRequest createRequest()
	{
		ThreadDetailRequest request = new ThreadDetailRequest(blog.getId());
		return request;
	}

	@Override
	protected void onSuccess()
	{
		activity.runOnUiThread(new DeleteSuccessRunnable(this));
	}

	@Override
	public void onErrorCode(int errorCode)
	{
		activity.runOnUiThread(new DeleteResultRunnable(this, errorCode));
	}

}
