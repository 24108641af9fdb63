/*
 * Callback receiving the crop view, the cropped bitmap and the saved uri.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Bitmap;
import android.net.Uri;

public interface OnCropListener {
    void onCropComplete(CropView view, Bitmap bitmap, Uri uri);
}
