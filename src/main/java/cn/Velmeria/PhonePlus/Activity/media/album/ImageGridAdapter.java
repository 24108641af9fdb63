/*
 * Feeds an image grid from an ImageItemList and reuses cells through GridViewHolder. In
 * multi-select mode each checkbox is bound to the panel's selected map. The listener is detached
 * while the checked state is set, so rebinding a cell does not look like a user toggle. setSource
 * swaps the list but does not notify the grid.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageBase;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageItemList;

public class ImageGridAdapter extends BaseAdapter {

	final ImageGridFragment panel;

	private CompoundButton.OnCheckedChangeListener checkListener;

	private Context context;
	private ImageItemList source;

	public ImageGridAdapter(final ImageGridFragment panel, Context context, ImageItemList source) {
		this.panel = panel;

		this.context = context;
		this.source = source;
	}

	public void setCheckListener(final CompoundButton.OnCheckedChangeListener l) {
		checkListener = l;
	}

	@Override
	public int getCount() {
		// With isAllBucket set, the grid is capped at MAX_SHOWN cells. A source of 250 images
		// gives 100 cells, and a source of 40 gives 40.
		if (panel.isAllBucket && source.getCount() > AlbumBucket.MAX_SHOWN)
			return AlbumBucket.MAX_SHOWN;
		return source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return source.getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.view_image_grid_item, null);
			holder = new GridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(ViewIds.image);
			holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		final ImageBase image = (ImageBase) source.getEntry(position);
		if (panel.albumActivity.isMultiSelect()) {
			holder.checkBox.setEnabled(true);
			// Removing the listener first keeps the setChecked call below from being reported to
			// the panel as a selection change.
			holder.checkBox.setOnCheckedChangeListener(null);
			if (image != null) {
				// The Uri in the tag reaches the check listener together with the checkbox, and
				// identifies the image.
				holder.checkBox.setTag(image.getUri());
				// The checked state is looked up in the panel's selected map by file path, not by
				// Uri.
				holder.checkBox.setChecked(panel.selected.containsKey(image.getPath()));
			} else {
				// A position with no entry gets an unchecked, disabled box, so that cell cannot be
				// selected.
				holder.checkBox.setChecked(false);
				holder.checkBox.setEnabled(false);
			}
			holder.checkBox.setOnCheckedChangeListener(checkListener);
		} else {
			// Outside multi-select mode the checkbox is taken out of the layout.
			holder.checkBox.setVisibility(View.GONE);
		}
		ImageUtil.displayImage(panel.albumActivity, image, holder.image);
		return convertView;
	}

	public void setSource(ImageItemList source) {
		this.source = source;
	}

}
