/*
 * Closes the gif gallery screen when the header's left button is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
	final GifGalleryAct owner;

	GalleryBackListener(GifGalleryAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
