/*
 * Removes a deleted blog from the list on the UI thread when the same object is still at the saved
 * position, then closes the page if no blogs remain.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class DeleteSuccessRunnable implements Runnable
{
	
	final DeleteBlogHandler handler;
	
	DeleteSuccessRunnable(DeleteBlogHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		// This is a reference comparison, so a list that has changed since the request leaves the
		// result unapplied.
		if(handler.blog == handler.activity.adapter.getBlog(handler.position))
		{
			handler.activity.dismissLoadingDialog();
			handler.activity.adapter.removeBlog(handler.position);
			handler.activity.adapter.notifyDataSetChanged();
			if(handler.activity.adapter.isEmpty())
			{
				handler.activity.finishPage();
			}
		}
	}
	
}
