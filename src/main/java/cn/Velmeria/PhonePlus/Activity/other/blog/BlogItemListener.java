/*
 * Callbacks a blog list host implements to receive row actions. onLongClick returns whether the
 * press was consumed, and onCheckChanged's tag is 1 for the row listener's own checkbox and 2
 * otherwise.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;
import cn.Velmeria.PhonePlus.model.Blog;

public interface BlogItemListener {
	void onAvatarClick(View aiv_avatar, int userId);
	void onContentClick(View item, Blog blog);
	boolean onLongClick(View item, Blog blog);
	void onOverlayClick(View item, Blog blog, int videoIndex);
	void onCheckChanged(ImageCheckbox ickb, int tag, boolean isChecked, Blog blog, int position);
	void onCommentClick(View item, Blog blog);
	void onLikeClick(View item, Blog blog);
	void onReportClick(View item, Blog blog, int position);
	void onDeleteClick(View item, Blog blog, int position);
}
