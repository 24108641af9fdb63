/*
 * Handles taps on thumbnails in the preview's strip. The tapped image is removed from the
 * selection, and when it belongs to the list being previewed, the pager jumps to it with its
 * checkbox cleared.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.view.View;

class PreviewItemClickListener implements OnItemClickCallback {
	final ImagePreviewController controller;
	
	PreviewItemClickListener(ImagePreviewController controller){
		this.controller = controller;
	}
	
	@Override
	public void onItemClick(View view, long id, Object item) {
		ImageEntry entry = (ImageEntry) item;
		if (entry != null) {
			// page of the removed image in the current preview, -1 if it is not shown there
			int currentItem =-1;
			// In the recent bucket an image counts as shown only if its index is below MAX_SHOWN;
			// elsewhere its bucket name must equal the previewed bucket id.
			if (controller.bucketId.equals(AlbumBucket.RECENT_BUCKET)) {
				int index = controller.imageList.indexOf(entry.getImageInfo());
				if (index < AlbumBucket.MAX_SHOWN) {
					currentItem = index;
				}
			}else {
				if (controller.bucketId.equals(entry.getBucketName())) {
					currentItem = controller.imageList.indexOf(entry.getImageInfo());
				}
			}
			if (currentItem != -1 ) {
				controller.viewPager.setCurrentItem(currentItem);
				// Cleared silently after the jump: updatePage, reached through the page listener,
				// still finds the image selected, because removeSelected runs only afterwards.
				controller.checkBox.setOnCheckedChangeListener(null);
				controller.checkBox.setChecked(false);
				controller.checkBox.setOnCheckedChangeListener(controller.checkChangeListener);
			}
			controller.activity.removeSelected(entry.getImageId());
			if (controller.activity.getSelectionListener() != null) {
				controller.activity.getSelectionListener().onChange(entry.getImageInfo().getUri(), false);
			}
		}
		controller.refreshBottom();
	}

}
