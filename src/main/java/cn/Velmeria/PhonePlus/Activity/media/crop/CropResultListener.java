/*
 * Crop completion handler that closes the activity. When a uri was saved, it returns that uri to
 * the caller with RESULT_OK; otherwise it returns result code -100.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

class CropResultListener implements OnCropListener {
    final CropActivity activity;

    CropResultListener(CropActivity activity) {this.activity = activity;}

    @Override
    public void onCropComplete(CropView view, Bitmap bitmap, Uri uri) {
        if (uri != null) {
            Intent result = new Intent();
            result.setData(uri);
            activity.setResult(Activity.RESULT_OK, result);
        } else activity.setResult(-100);
        activity.finish();
    }
}
