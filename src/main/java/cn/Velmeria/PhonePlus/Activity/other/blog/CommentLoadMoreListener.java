/*
 * Loads the next comment page when the footer asks for one, passing the commit time of the last
 * comment in the adapter as the cursor. With no comments it turns the footer off instead.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.custom_view.LoadMoreFooter;
import cn.Velmeria.PhonePlus.custom_view.OnStartLoadListener;

class CommentLoadMoreListener implements OnStartLoadListener
{
	
	final BlogCommentAct activity;
	
	CommentLoadMoreListener(BlogCommentAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStartLoad(LoadMoreFooter footer)
	{
		if(activity.commentAdapter.isEmpty())
		{
			footer.setReadyToLoad(false);
		}
		else
		{
			// Example: with three listed comments, the commit time of getItem(2) is sent.
			activity.loadComments(activity.commentAdapter.getItem(activity.commentAdapter.getCount() - 1).getCommitTime());
		}
	}
	
}
