/*
 * Routes a click on a view in a blog row to the matching callback of the adapter's listener,
 * chosen by the clicked view's id. Avatar views carry the user id as their plain tag. Other views
 * carry the blog under the view_tag_blog key, and some also carry a position under a separate key.
 * Clicks on views without a blog tag are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.Blog;

class BlogItemClickListener implements View.OnClickListener {
	final BlogListAdapter adapter;

	BlogItemClickListener(BlogListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		BlogItemListener listener = adapter.listener;
		if (listener != null) {
			int id = v.getId();
			try {
				if (id == ViewIds.avatar || id == ViewIds.comment_avatar) {
					int userId = (Integer) v.getTag();
					listener.onAvatarClick(v, userId);
				} else {
					Blog data = (Blog) v.getTag(ViewIds.view_tag_blog);
					if (data != null) {
						if (id == ViewIds.content || id == ViewIds.content_details) {
							listener.onContentClick(v, data);
						} else if (id == ViewIds.overlay) {
							Integer position = (Integer) v.getTag(ViewIds.view_tag_atta_position);
							// The callback gets the overlay's parent view rather than the overlay
							// itself, together with the attachment position from the overlay's
							// tag.
							listener.onOverlayClick((View)v.getParent(), data, position);
						} else if (id == ViewIds.comment_details || id == ViewIds.btn_comment) {
							listener.onCommentClick(v, data);
						} else if (id == ViewIds.like) {
							listener.onLikeClick(v, data);
						} else if (id == ViewIds.btn_del_or_report) {
							Integer position = (Integer) v.getTag(ViewIds.view_tag_position);
							// The same button deletes when the blog's author is the adapter's
							// current user, and reports otherwise.
							if (data.getUserId() == adapter.currentUserId) {
								listener.onDeleteClick(v, data, position);
							} else {
								listener.onReportClick(v, data, position);
							}
						}
					}
				}
			} catch (ClassCastException ignored) {
			}
		}
	}
}
