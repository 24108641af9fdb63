/*
 * Wraps one comment line of a blog row and keeps its avatar and text views. The text gets the
 * clickable movement method, and focus and clicks are then switched off so that it does not take
 * the row's clicks.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ClickableMovementMethod;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class CommentHolder {
	View itemView;
	ImageView commentAvatar;
	TextView commentContent;

	public CommentHolder(View itemView) {
		this.itemView = itemView;
		commentAvatar = ViewUtils.findView(itemView, ViewIds.comment_avatar);
		commentContent = ViewUtils.findView(itemView, ViewIds.comment_content);
		commentContent.setMovementMethod(ClickableMovementMethod.getInstance());
		commentContent.setFocusable(false);
		commentContent.setClickable(false);
		commentContent.setLongClickable(false);
	}
}
