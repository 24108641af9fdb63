/*
 * Handles a failed favorite toggle on the UI thread; every path clears the blog's changing flag
 * and refreshes the list.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class FavoriteErrorRunnable implements Runnable
{
	
	final FavoriteHandler handler;
	final int resultCode;
	
	FavoriteErrorRunnable(FavoriteHandler handler, int resultCode)
	{
		this.handler = handler;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run()
	{
		// Code -6 stores the requested state as if the toggle had worked. Code -2 removes the row
		// at the saved position and shows the gai_dong_tai_yi_bei_sc toast. Other codes show
		// cao_zuo_shi_bai.
		if(resultCode == -6)
		{
			handler.blog.setFavoriteState(handler.favorite ? 1 : 0);
		}
		else if(resultCode == -2)
		{
			handler.activity.adapter.removeBlog(handler.position);
			handler.activity.showToastById(StringResources.gai_dong_tai_yi_bei_sc);
		}
		else
		{
			handler.activity.showToastById(StringResources.cao_zuo_shi_bai);
		}
		handler.blog.setChangingFavorite(false);
		handler.activity.adapter.notifyDataSetChanged();
	}
	
}
