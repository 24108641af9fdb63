/*
 * On the UI thread, clears the blog's changing flag, stores the requested favorite state as 1 or
 * 0, and refreshes the list.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class FavoriteSuccessRunnable implements Runnable
{
	
	final FavoriteHandler handler;
	
	FavoriteSuccessRunnable(FavoriteHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		handler.blog.setChangingFavorite(false);
		handler.blog.setFavoriteState(handler.favorite ? 1 : 0);
		handler.activity.adapter.notifyDataSetChanged();
	}
	
}
