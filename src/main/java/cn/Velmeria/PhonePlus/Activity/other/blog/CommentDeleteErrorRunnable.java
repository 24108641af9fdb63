/*
 * Runs on the UI thread after a comment delete request returns an error code, closing the loading
 * dialog and showing the shan_chu_shi_bai toast.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class CommentDeleteErrorRunnable implements Runnable
{
	
	final CommentDeleteHandler handler;
	
	CommentDeleteErrorRunnable(CommentDeleteHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.activity.dismissLoadingDialog();
		handler.activity.showToastById(StringResources.shan_chu_shi_bai);
	}
	
}
