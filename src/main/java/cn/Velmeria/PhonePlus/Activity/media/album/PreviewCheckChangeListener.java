/*
 * Reacts to the preview checkbox. A check is refused, with a toast, when the current image's file
 * is missing or the selection already holds maxCount images; the box is then reset without calling
 * back into itself. An accepted check only notifies the selection listener with true, while an
 * uncheck first removes the image from the selection. refreshBottom then updates the strip and OK
 * button.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.content.ContentUris;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;
import cn.Velmeria.PhonePlus.utils.Logger;

class PreviewCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ImagePreviewController controller;
	
	PreviewCheckChangeListener(ImagePreviewController controller){
		this.controller = controller;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean complete) {
		Logger.logDebug(controller.tag, " onCheckedChanged   " + complete);
		boolean success = true;
		final int position = controller.viewPager.getCurrentItem();
		ImageInfo info = controller.imageList.getEntry(position);
		if (complete) {
			if (info == null || !ImageUtil.fileExists(info.getFilePath())) {
				controller.activity.showToast(R.string.tu_pian_bu_cun_zai, Toast.LENGTH_LONG);
				success = false;
			} else if (controller.activity.getSelectedImages().size() >= controller.activity.getMaxCount()) {
				Toast.makeText(controller.activity, controller.activity.getString(R.string.ni_zui_duo_neng_xuan_z1dztp, controller.activity.getMaxCount()), Toast.LENGTH_SHORT).show();
				success = false;
			}
			if (!success) {
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(false);
				buttonView.setOnCheckedChangeListener(controller.checkChangeListener);
				return;
			}
		}
		Uri uri = info.getUri();
		if (!complete) {
			controller.activity.removeSelected(ContentUris.parseId(uri));
		}
		if (controller.activity.getSelectionListener() != null) {
			controller.activity.getSelectionListener().onChange(uri, complete);
		}
		controller.refreshBottom();
	}

}
