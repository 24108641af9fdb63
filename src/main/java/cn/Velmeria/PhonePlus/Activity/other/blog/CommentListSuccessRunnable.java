/*
 * Applies a loaded comment page on the UI thread. A refresh sets the total count, closes the
 * loading dialog and replaces the adapter's list, while a load-more appends to it. The footer is
 * then re-armed or stopped according to isFinished, and an empty result shows the empty state.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import java.util.List;

class CommentListSuccessRunnable implements Runnable
{
	
	final CommentListHandler handler;
	final int totalCount;
	final List comments;
	final boolean isFinished;
	
	CommentListSuccessRunnable(CommentListHandler handler, int totalCount, List comments, boolean isFinished)
	{
		this.handler = handler;
		this.totalCount = totalCount;
		this.comments = comments;
		this.isFinished = isFinished;
	}
	
	@Override
	public void run()
	{
		BlogCommentAdapter adapter = handler.activity.commentAdapter;
		if(handler.isRefresh)
		{
			// Only a refresh updates the total count; load-more pages leave it unchanged.
			handler.activity.commentCount = totalCount;
			handler.activity.dismissLoadingDialog();
			adapter.setComments(comments);
			adapter.notifyDataSetInvalidated();
		}
		else
		{
			adapter.getComments().addAll(comments);
			adapter.notifyDataSetChanged();
		}
		if(!adapter.isEmpty())
		{
			if(handler.activity.loadMoreView.isReadyToLoad())
			{
				// A footer in the ready state gets beginLoad and any other footer gets
				// setReadyToLoad, both with true only while more pages remain.
				handler.activity.loadMoreView.beginLoad(!isFinished);
			}
			else
			{
				handler.activity.loadMoreView.setReadyToLoad(!isFinished);
			}
			if(isFinished)
			{
				// Everything is loaded: drop the load-more footer while keeping the scroll position
				int position = handler.activity.listView.getFirstVisiblePosition();
				// The adapter is detached around removeFooterView and then set again. Setting an
				// adapter returns the list to its top, so the saved first visible position is
				// restored afterwards.
				handler.activity.listView.setAdapter(null);
				handler.activity.listView.removeFooterView(handler.activity.loadMoreView);
				handler.activity.listView.setAdapter(handler.activity.commentAdapter);
				handler.activity.listView.setSelection(position);
			}
		}
		else
		{
			handler.activity.showEmpty();
			handler.activity.loadMoreView.setReadyToLoad(false);
		}
	}
	
}
