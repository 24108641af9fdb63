/*
 * Click handler that ends the crop screen without a result: it marks the activity as cancelled,
 * then closes it.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CropActivity activity;

    CancelClickListener(CropActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
