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
	public void onLoadMore(LoadMoreFooter footer)
	{
		// An empty list has no last commit time to page from, so load-more is disabled.
		if(activity.commentAdapter.isEmpty())
		{
			footer.setReadyToLoad(false);
		}
		else
		{
			// The next page starts at the last loaded comment's commit time.
			BlogCommentAct.loadComments(activity, activity.commentAdapter.getComment(activity.commentAdapter.getCount() - 1).getCommitTime());
		}
	}
	
}
