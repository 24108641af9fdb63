/*
 * Delivers a loaded commend page on the UI thread, passing the response's list, the refresh flag
 * and isFinished() to onCommendsLoaded.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class CommendListSuccessRunnable implements Runnable
{

	final CommendListHandler handler;
	final BlogCommendResponse response;
	
	CommendListSuccessRunnable(CommendListHandler handler, BlogCommendResponse response)
	{
		this.handler = handler;
		this.response = response;
	}
	
	@Override
	public void run()
	{
		// commends is null when the reply had no commend_info key.
		handler.activity.onCommendsLoaded(response.commends, handler.isRefresh, response.isFinished());
	}
	
}
