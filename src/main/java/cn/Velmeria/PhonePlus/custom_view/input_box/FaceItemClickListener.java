/*
 * Routes a tap on a face-group tab by its integer tag. Tag -2 always reports a store click. Any
 * other tag acts only when it differs from the selected tab's tag, so re-tapping the current tab
 * does nothing. Tag -3 shows dynamic faces, -1 shows the default faces, and any other tag is
 * treated as a face pack.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.app.Activity;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.FaceDownloadAct;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

class FaceItemClickListener implements View.OnClickListener {

	FaceItemClickListener(MessageInputBoxFace owner) {
		super();
		this.owner = owner;
	}

	final MessageInputBoxFace owner;

	@Override
	public void onClick(View v) {
		Object tag = null;
		if (owner.selectedView != null) {
			tag = owner.selectedView.getTag();
		}
		FaceItemView view = (FaceItemView) v;
		// Tags are set from ints, so they are boxed Integers and equals(-2) compares values.
		if (v.getTag().equals(-2)) {
			if (null != owner.clickListener) {
				owner.clickListener.onStoreClicked();
			}
		} else {
			if (!v.getTag().equals(tag)) {
				// The gif tab reports through onGifTabClicked and leaves the selection unchanged.
				if (v.getTag().equals(4)) {
					if (null != owner.clickListener) {
						owner.clickListener.onGifTabClicked();
					}
				} else if (v.getTag().equals(-3)) {
					owner.setFaceViewState(view);
					owner.showDynamicFaces();
				} else if (v.getTag().equals(-1)) {
					owner.setFaceViewState(view);
					owner.showDefaultFaces();
				} else {
					// A pack counts as installed only if emojiinfo.xml is a regular file under
					// DYNAMIC_EMOJI_DIR plus the tab's path. Otherwise the download screen opens
					// with faceTag and the selection stays as it was.
					File file = new File(SdCardManager.DYNAMIC_EMOJI_DIR + view.path + SdCardManager.SEPARATOR + "emojiinfo.xml");
					if (!file.exists() || !file.isFile()) {
						FaceDownloadAct.startWithGoodsId((Activity) owner.getContext(), view.faceTag);
					} else {
						owner.showFacesFor(view.path);
						owner.setFaceViewState(view);
					}
				}
			}
		}
	}
}
