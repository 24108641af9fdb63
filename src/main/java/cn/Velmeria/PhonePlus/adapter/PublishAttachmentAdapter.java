/*
 * Shows the attachments picked for a new post as thumbnails loaded from local files through the
 * shared Universal Image Loader instance. bindView uses the attachment type to choose the image
 * source and which overlay icons appear. Type 1 is a picture, 2 is voice, 3 is video shown by its
 * preview image, and 0 is the add-picture entry.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.PublishAttachment;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PublishAttachmentAdapter extends SimpleListAdapter<PublishAttachment> {

	private ImageLoader imageLoader;

	public PublishAttachmentAdapter(Context context) {
		super(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishAttachment item = getItem(position);
		if (convertView == null) {
			convertView = newView(inflater, position, item, parent);
		}
		// Bind every time, since a recycled view may still show another position's data.
		bindView(convertView, position, item);
		return convertView;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, PublishAttachment item, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.publish_attach_item, null);
		view.setTag(new PublishAttachmentHolder(this, view));
		return view;
	}

	@Override
	public void bindView(View view, int position, PublishAttachment item) {
		// Every branch sets both overlay icons' visibility explicitly, since a recycled row may
		// still show the icons of another type.
		PublishAttachmentHolder holder = (PublishAttachmentHolder) view.getTag();
		if (item.getType() == 1) {//图片
			// The stored path is converted to a file URI, because the image loader takes URIs
			// rather than raw paths.
			imageLoader.displayImage(StringUtils.toFileUri(item.getFilePath()), holder.image);
			ViewUtils.setVisibilityIfChanged(holder.typeIcon, View.GONE);
			ViewUtils.setVisibilityIfChanged(holder.videoIcon, View.GONE);
		} else if (item.getType() == 2) {//语音
			imageLoader.displayImage(StringUtils.toFileUri(item.getFilePath()), holder.image);
			ViewUtils.setVisibilityIfChanged(holder.typeIcon, View.VISIBLE);
			ViewUtils.setVisibilityIfChanged(holder.videoIcon, View.GONE);
		} else if (item.getType() == 3) {//视频
			imageLoader.displayImage(StringUtils.toFileUri(item.getVideoImagePath()), holder.image);
			ViewUtils.setVisibilityIfChanged(holder.typeIcon, View.GONE);
			ViewUtils.setVisibilityIfChanged(holder.videoIcon, View.VISIBLE);
		} else if (item.getType() == 0) {//添加一个选项
			ViewUtils.setVisibilityIfChanged(holder.typeIcon, View.GONE);
			ViewUtils.setVisibilityIfChanged(holder.videoIcon, View.GONE);
			// Cancelling first stops a load started for this ImageView's earlier attachment from
			// replacing the add-picture drawable when that load finishes.
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageResource(DrawableResources.ic_publish_add_picture_selector);
		}
	}
}
