/*
 * Renders saved blog entries as list rows. newView inflates a row and stores a BlogFavoriteHolder
 * in its tag. bindView runs for every shown row and reads that holder back to fill the text, time
 * and icons. bindIcons uses the entry's attachment count and first attachment type to choose
 * either a fixed drawable or a remote thumbnail for the main image, plus an optional badge.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.BlogFavoriteInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class BlogFavoriteAdapter extends SimpleListAdapter<BlogFavoriteInfo> {

	public BlogFavoriteAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(LayoutInflater inflater, int position, BlogFavoriteInfo item, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.view_blog_item_simple, null);
		// Storing the holder in the tag lets bindView reuse the looked-up child views when the
		// list hands this row back for another position.
		view.setTag(new BlogFavoriteHolder(view));
		return view;
	}

	@Override
	public void bindView(View view, int position, BlogFavoriteInfo item) {
		BlogFavoriteHolder holder = (BlogFavoriteHolder) view.getTag();
		bindIcons(holder, item);

		// A blank entry hides the text view rather than showing an empty line. The other branch
		// must set it back to VISIBLE, because a recycled row may still be GONE from an earlier
		// entry.
		if (StringUtils.isBlank(item.getContent())) {
			ViewUtils.setVisibilityIfChanged(holder.contentText, View.GONE);
		} else {
			ViewUtils.setVisibilityIfChanged(holder.contentText, View.VISIBLE);
			holder.contentText.setText(StringUtils.buildEmojiText(item.getContent(), true));
		}
		holder.contentTime.setText(TimeUtils.formatTimeDefault(item.getInsertDt()));
	}

	/**
	 * Both slots use -1 as 'no drawable'. Later, any value not above zero means the top image
	 * loads a thumbnail and the badge is hidden.
	 */
	private void bindIcons(BlogFavoriteHolder holder, BlogFavoriteInfo item) {
		int attachType = item.getFirstAttachType();
		int topDrawableResId = -1;
		int trailingDrawableResId = -1;

		// An entry with no attachments gets the text drawable in both slots, whatever
		// getFirstAttachType returns.
		if (item.getAttachNum() <= 0) {
			topDrawableResId = DrawableResources.share_blog_save_txt_or_long_txt;
			trailingDrawableResId = DrawableResources.my_save_txt;
		} else {
			// Types other than 0, 2, 3 and 4 match no case, so both slots stay -1: a thumbnail is
			// loaded and the badge is hidden.
			switch (attachType) {
				case 0:
					topDrawableResId = -1;
					// For example, three attachments of type 0 show the first one's thumbnail with
					// the my_save_pic badge; a single one shows the thumbnail with the badge
					// hidden.
					if (item.getAttachNum() > 1) {
						trailingDrawableResId = DrawableResources.my_save_pic;
					}
					break;
				case 2:
					topDrawableResId = -1;
					trailingDrawableResId = DrawableResources.my_save_img_voice;
					break;
				case 3:
					topDrawableResId = -1;
					trailingDrawableResId = DrawableResources.my_save_video;
					break;
				case 4:
					topDrawableResId = DrawableResources.share_blog_save_txt_or_long_txt;
					trailingDrawableResId = DrawableResources.my_save_txt;
					break;
			}
		}

		if (topDrawableResId > 0) {
			holder.contentImage.setImageResource(topDrawableResId);
		} else {
			// The thumbnail address is built from the thread id, the first attachment's name and
			// the attachment time.
			String thumbUrl = PhonePlusApi.buildPbsfsUrlTypeOne(item.getThreadId(), item.getFirstAttachName(), item.getAttachDt());
			UiStateHelper.displayImage(holder.contentImage, thumbUrl, null);
		}
		if (trailingDrawableResId > 0) {
			holder.contentTypeImage.setImageResource(trailingDrawableResId);
			ViewUtils.setVisibilityIfChanged(holder.contentTypeImage, View.VISIBLE);
		} else {
			ViewUtils.setVisibilityIfChanged(holder.contentTypeImage, View.GONE);
		}
	}

}
