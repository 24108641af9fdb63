/*
 * Binds a list of AlbumBucket objects to list rows. Each row shows the bucket name, its image
 * count, a badge with the selected count and a cover thumbnail. Recycled rows reuse an
 * AlbumViewHolder kept in the view tag, so the views are not looked up again.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageBase;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

	private Context context;
	private List<AlbumBucket> buckets;

	public AlbumListAdapter(final Context context, List<AlbumBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final AlbumBucket bucket = buckets.get(position);
		final AlbumViewHolder holder;
		// A new row is inflated only when the list has no recycled view to hand over; its holder
		// is filled here but tagged further down.
		if (convertView == null) {
			convertView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.view_images_list_item, null);
			holder = new AlbumViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.photo_group_name);
			holder.coverView = (ImageView) convertView.findViewById(ViewIds.photo_group_icon);
			holder.countView = (TextView) convertView.findViewById(ViewIds.photo_group_count);
			holder.selectView = (TextView) convertView.findViewById(ViewIds.select);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		holder.nameView.setText(bucket.getName());
		// The count is shown in parentheses, so 42 images gives "(42)".
		holder.countView.setText(String.format("(%d)", bucket.getImageCount()));
		// The badge shows only when at least one image in the bucket is selected. Otherwise it is
		// set to GONE so that a recycled row does not keep an old count.
		if (bucket.getSelectedCount() > 0) {
			holder.selectView.setVisibility(View.VISIBLE);
			holder.selectView.setText(String.valueOf(bucket.getSelectedCount()));
		} else {
			holder.selectView.setVisibility(View.GONE);
		}
		// The tag is set on every call, and a freshly inflated row gets its holder only here.
		// Later getTag calls on recycled rows depend on this line.
		convertView.setTag(holder);

		// The cover is stored as an ImageInfo and cast to ImageBase for ImageUtil. The scan sets
		// it to the first image of the bucket's query.
		ImageUtil.displayImage(context, (ImageBase) bucket.getCover(), holder.coverView);

		return convertView;
	}

}
