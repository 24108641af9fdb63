/*
 * Runs on the UI thread after a commend list request fails, and tells the screen the load is over,
 * passing along whether it was a refresh.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class CommendListErrorRunnable implements Runnable
{

	final CommendListHandler handler;
	
	CommendListErrorRunnable(CommendListHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		handler.activity.onLoadFinished(handler.isRefresh);
	}

}
