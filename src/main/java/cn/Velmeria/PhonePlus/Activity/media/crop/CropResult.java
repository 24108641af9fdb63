/*
 * Carries a crop's output: the cropped bitmap and the saved file's uri.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Bitmap;
import android.net.Uri;

class CropResult {
    Bitmap croppedBitmap;
    Uri croppedUri;
}
