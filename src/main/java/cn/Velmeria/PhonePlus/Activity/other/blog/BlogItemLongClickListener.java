/*
 * Passes a long press on a blog row to the adapter's listener. It reports the press as handled
 * only when a listener exists, the view carries a blog tag and the listener consumes it.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.Blog;

class BlogItemLongClickListener implements View.OnLongClickListener {
	final BlogListAdapter adapter;

	BlogItemLongClickListener(BlogListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			Blog data = (Blog) v.getTag(ViewIds.view_tag_blog);
			return adapter.listener != null && data != null && adapter.listener.onLongClick(v, data);
		} catch (ClassCastException ignored) {
		}
		return false;
	}
}
