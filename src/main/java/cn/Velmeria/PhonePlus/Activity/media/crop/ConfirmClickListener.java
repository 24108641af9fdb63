/*
 * Starts the crop when OK is tapped, passing one CropResultListener, created with the activity, to
 * the view as the callback for every crop.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    
    final CropActivity activity;
    
    private CropResultListener confirmAction;
    
    ConfirmClickListener(CropActivity activity) {
        this.activity = activity;
        confirmAction = new CropResultListener(this.activity);
    }
    
    @Override
    public void onClick(View v) {
        // cropImage does nothing while a crop or an image load is still running, so repeated taps
        // start only one save.
        activity.cropView.cropImage(confirmAction);
    }
}
