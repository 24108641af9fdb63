/*
 * Removes the clicked hint overlay from the activity's container.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.view.View;

class HintDismissListener implements View.OnClickListener {
    
    final CropActivity activity;
    
    HintDismissListener(CropActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.container.removeView(v);
    }
}
