/*
 * Click callback for the activity's selected-thumbnail strip: casts the item to ImageEntry,
 * removes it from the selection and reports it as unselected to the selection listener.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.view.View;

class AlbumItemClickListener implements OnItemClickCallback {
	final AlbumActivity activity;
	
	AlbumItemClickListener(AlbumActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, long id, Object item) {
		ImageEntry entry = (ImageEntry) item;
		if (entry != null) {
			activity.removeSelected(entry.getImageId());
			if (activity.selectionListener != null) {
				activity.selectionListener.onChange(entry.getImageInfo().getUri(), false);
			}
		}
	}

}
