/*
 * Applies a loaded page of blogs to the blog home list on the UI thread, then updates the footer
 * loader and ends the pull-to-refresh.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http_handlers.BaseBlogListHandler;

import java.util.List;

class BlogHomeListUpdater implements Runnable {
	final BlogHomeListHandler owner;
	final BaseBlogListHandler request;
	final List blogs;
	final boolean force;

	BlogHomeListUpdater(BlogHomeListHandler owner, BaseBlogListHandler request, List blogs, boolean force) {
		this.owner = owner;
		this.request = request;
		this.blogs = blogs;
		this.force = force;
	}

	@Override
	public void run() {
		if (request.equals(owner.activity.currentRequest)) {
			BlogListAdapter adapter = owner.activity.getAdapter();
			// With no positive user id, or an empty list, the page replaces the adapter's
			// contents; otherwise it is appended. A null list leaves the contents unchanged.
			if (owner.userId <= 0 || adapter.isEmpty()) {
				owner.activity.dismissLoadingDialog();
				if (blogs != null) {
					adapter.setBlogs(blogs);
				}
			} else {
				if (blogs != null) {
					adapter.getBlogs().addAll(blogs);
					adapter.notifyDataSetChanged();
				}
			}
			if (!adapter.isEmpty()) {
				if (owner.activity.footerView.isReadyToLoad()) {
					// The footer's load flag is always the inverse of force.
					owner.activity.footerView.beginLoad(!force);
				} else {
					owner.activity.footerView.setReadyToLoad(!force);
				}
			} else {
				// Nothing to show after the update, so the empty view appears and footer loading
				// is switched off.
				owner.activity.showEmpty();
				owner.activity.footerView.setReadyToLoad(false);
			}
			owner.activity.refreshView.onRefreshComplete();
		}
	}
}
