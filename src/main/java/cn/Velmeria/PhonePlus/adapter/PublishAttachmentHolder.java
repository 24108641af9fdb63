/*
 * Caches a publish attachment row's preview image and its two overlay icons, and keeps a reference
 * to the adapter that created it. PublishAttachmentAdapter stores the holder in the row's tag.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class PublishAttachmentHolder {

	final PublishAttachmentAdapter adapter;
	ImageView image;
	ImageView typeIcon;
	ImageView videoIcon;

	public PublishAttachmentHolder(PublishAttachmentAdapter adapter, View view) {
		this.adapter = adapter;
		image = (ImageView) ViewUtils.findView(view, ViewIds.image_attach);
		typeIcon = (ImageView) ViewUtils.findView(view, ViewIds.image_attach_icon);
		videoIcon = (ImageView) ViewUtils.findView(view, ViewIds.video_attach_icon);
	}

}
