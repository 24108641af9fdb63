/*
 * Handles a failed comment list request on the UI thread. A refresh closes the loading dialog and
 * shows the failed state. A failed load-more shows a toast and resets the footer.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class CommentListErrorRunnable implements Runnable
{
	
	final CommentListHandler handler;
	
	CommentListErrorRunnable(CommentListHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		if(handler.isRefresh)
		{
			handler.activity.dismissLoadingDialog();
			handler.activity.showLoadFailed();
		}
		else
		{
			handler.activity.showToastById(StringResources.jia_zai_shi_bai);
			// A footer still in the ready state gets beginLoad(true). Otherwise it is re-armed
			// only when comments already exist, since an empty list gives the load-more listener
			// no cursor.
			if(handler.activity.loadMoreView.isReadyToLoad())
			{
				handler.activity.loadMoreView.beginLoad(true);
			}
			else
			{
				handler.activity.loadMoreView.setReadyToLoad(!handler.activity.commentAdapter.isEmpty());
			}
		}
	}
	
}
