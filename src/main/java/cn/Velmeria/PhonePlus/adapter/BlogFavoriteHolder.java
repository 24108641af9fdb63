/*
 * Holds the child views of a saved-blog row. They are found once when the row is inflated, so
 * binding reuses them without searching the view tree again.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class BlogFavoriteHolder {

	ImageView avatar;
	TextView name;

	ImageView contentImage;
	ImageView contentTypeImage;
	TextView contentText;
	TextView contentTime;

	/**
	 * Each lookup is cast to the expected widget type, so the row layout must provide these ids on
	 * views of matching classes.
	 */
	BlogFavoriteHolder(View view) {
		avatar = (ImageView) ViewUtils.findView(view, ViewIds.avatar);
		name = (TextView) ViewUtils.findView(view, ViewIds.name);

		contentImage = (ImageView) ViewUtils.findView(view, ViewIds.content_image);
		contentTypeImage = (ImageView) ViewUtils.findView(view, ViewIds.content_type_image);
		contentText = (TextView) ViewUtils.findView(view, ViewIds.content_text);
		contentTime = (TextView) ViewUtils.findView(view, ViewIds.content_time);
	}
}
