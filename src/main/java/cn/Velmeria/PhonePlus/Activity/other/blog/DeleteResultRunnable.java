/*
 * Handles a blog delete error on the UI thread, but only if the adapter still holds the same blog
 * object at the saved position; otherwise the result is dropped.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class DeleteResultRunnable implements Runnable
{
	
	final DeleteBlogHandler handler;
	final int resultCode;
	
	DeleteResultRunnable(DeleteBlogHandler handler, int resultCode)
	{
		this.handler = handler;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run()
	{
		if(handler.blog == handler.activity.adapter.getBlog(handler.position))
		{
			// Code -2 is handled like success, so the row is removed and the dialog closed. Other
			// codes show the failed icon with shan_chu_shi_bai, followed by runDelayedDefault.
			if(resultCode == -2)
			{
				handler.activity.dismissLoadingDialog();
				handler.activity.adapter.removeBlog(handler.position);
				handler.activity.adapter.notifyDataSetChanged();
			}
			else
			{
				handler.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.shan_chu_shi_bai);
				handler.activity.runDelayedDefault();
			}
		}
	}
	
}
