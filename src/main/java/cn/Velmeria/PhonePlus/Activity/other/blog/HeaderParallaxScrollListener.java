/*
 * Scrolls the header's background image at a fraction of the list's scroll while the header is
 * within the first two positions, giving a parallax effect.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.widget.AbsListView;
import android.widget.ImageView;

class HeaderParallaxScrollListener implements AbsListView.OnScrollListener
{
	
	final AbsBlogHomeAct activity;
	
	HeaderParallaxScrollListener(AbsBlogHomeAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if(firstVisibleItem <= 1)
		{
			ImageView backgroundView = activity.backgroundView;
			int top = activity.headerView.getTop();
			// While the header is pulled up but not past the background's height, the image is
			// offset by 40% of top. For example, top = -100 gives scrollTo(0, -40), which shifts
			// the image's content 40 px down inside its view. In the other cases the offset is
			// reset to 0, and only when it isn't 0 already.
			if(top < 0 && -top <= backgroundView.getHeight())
			{
				backgroundView.scrollTo(0, Math.round(top * 0.4F));
			}
			else
			{
				if(backgroundView.getScrollY() != 0)
				{
					backgroundView.scrollTo(0, 0);
				}
			}
		}
	}
	
}
