/*
 * Starts the next commend page when the load-more footer asks for one, using the last listed
 * item's commit time as the cursor.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.custom_view.LoadMoreFooter;
import cn.Velmeria.PhonePlus.custom_view.OnStartLoadListener;

class CommendLoadMoreListener implements OnStartLoadListener
{
	
	final BlogCommendAct activity;
	
	CommendLoadMoreListener(BlogCommendAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStartLoad(LoadMoreFooter footer)
	{
		BlogCommendAdapter adapter = (BlogCommendAdapter) activity.getContentAdapter();
		// With no adapter or no rows there is no cursor, so the footer is switched off instead of
		// loading.
		if(adapter == null || adapter.isEmpty())
		{
			footer.setReadyToLoad(false);
		}
		else
		{
			activity.requestComments(adapter.getItem(adapter.getCount() - 1).getCommitTime());
		}
	}
	
}
