package cn.Velmeria.PhonePlus.Activity.other.blog;

import java.util.ArrayList;

class BlogAddItemsRunnable implements Runnable {
	final BlogAct activity;
	final ArrayList blogs;

	BlogAddItemsRunnable(BlogAct activity, ArrayList blogs) {
		this.activity = activity;
		this.blogs = blogs;
	}

	@Override
	public void run() {
		activity.dismissLoadingDialog();
		activity.getAdapter().setBlogs(blogs);
		// The list is replaced, not appended; an empty result shows the blog as deleted.
		if (activity.getAdapter().isEmpty()) {
			activity.showBlogDeleted();
		}
	}
}
