/*
 * Gallery image click handler that opens PicturePreviewerAct from the detail activity, passing the
 * shared preview list and this image's index; it reaches the activity through the parent
 * AddImagesRunnable's request.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.media.PicturePreviewerAct;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    final ArrayList previewList;
    final int position;
    final AddImagesRunnable parent;
    ImagePreviewClickListener(AddImagesRunnable parent, ArrayList previewList, int position) {
        this.parent = parent;
        this.previewList = previewList;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PicturePreviewerAct.start(parent.request.detailAct, previewList, position);
    }
}
