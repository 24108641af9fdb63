/*
 * A click on the bound view calls compressImage on the image edit activity.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class ImageEditCloseClickListener implements View.OnClickListener {
	final BaseImageEditAct activity;

	ImageEditCloseClickListener(BaseImageEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.compressImage();
	}

}
