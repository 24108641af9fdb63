/*
 * Caches the views of one blog list row once, at creation, so that binding code can reach them
 * without repeated lookups. The image grid and the comment layout are each walked once, and each
 * child already in the layout is wrapped in a holder. As a result, the holder arrays are exactly
 * as long as the inflated layout's child lists.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;
import cn.Velmeria.PhonePlus.custom_view.NineGridLayout;
import cn.Velmeria.PhonePlus.utils.ClickableMovementMethod;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

class BlogViewHolder extends ViewHolder {
	ImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView contentDetailsView;
	ViewGroup imageGrid;
	/**
	 * One holder per image-grid child, kept in child order.
	 */
	BlogImageHolder[] imageHolders;
	/**
	 * One holder per comment-layout child, kept in child order.
	 */
	CommentHolder[] commentHolders;
	TextView commentDetails;
	TextView likeText;
	View commentButton;
	ImageCheckbox likeBox;
	ImageCheckbox favoriteBox;
	/**
	 * A single button that serves both delete and report; BlogItemClickListener chooses between
	 * them by comparing the blog's author with the current user.
	 */
	ImageView deleteOrReportButton;

	public BlogViewHolder(View itemView) {
		super(itemView);
		avatar = ViewUtils.findView(itemView, ViewIds.avatar);
		nameView = ViewUtils.findView(itemView, ViewIds.name);
		timeView = ViewUtils.findView(itemView, ViewIds.time);
		contentView = ViewUtils.findView(itemView, ViewIds.content);
		// setMovementMethod makes the TextView focusable and clickable, so focusable, clickable and
		// long-clickable are switched off after it. Swapping the order would let the text view take row clicks.
		contentView.setMovementMethod(ClickableMovementMethod.getInstance());
		contentView.setFocusable(false);
		contentView.setClickable(false);
		contentView.setLongClickable(false);
		contentDetailsView = ViewUtils.findView(itemView, ViewIds.content_details);
		// Looked up as a NineGridLayout but stored in the plain ViewGroup field.
		NineGridLayout imageGrid = ViewUtils.findView(itemView, ViewIds.nineGridLayout);
		this.imageGrid=imageGrid;
		// For example, a grid inflated with nine child cells yields nine BlogImageHolder entries
		// at indexes 0 to 8, matching the child order.
		int childCount = imageGrid.getChildCount();
		imageHolders = new BlogImageHolder[childCount];
		for (int i = 0; i < childCount; ++i) {
			imageHolders[i] = new BlogImageHolder(imageGrid.getChildAt(i));
		}
		ViewGroup commentLayout = ViewUtils.findView(itemView, ViewIds.comment_layout);
		int count = commentLayout.getChildCount();
		commentHolders = new CommentHolder[count];
		// The same walk is done for comment lines: a layout holding three children gives
		// commentHolders a length of 3.
		for (int i = 0; i < count; ++i) {
			commentHolders[i] = new CommentHolder(commentLayout.getChildAt(i));
		}
		commentDetails = ViewUtils.findView(itemView, ViewIds.comment_details);
		likeText = ViewUtils.findView(itemView, ViewIds.like);
		commentButton = ViewUtils.findView(itemView, ViewIds.btn_comment);
		likeBox = ViewUtils.findView(itemView, ViewIds.box_like);
		favoriteBox = ViewUtils.findView(itemView, ViewIds.box_favorite);
		deleteOrReportButton = ViewUtils.findView(itemView, ViewIds.btn_del_or_report);
	}
}
