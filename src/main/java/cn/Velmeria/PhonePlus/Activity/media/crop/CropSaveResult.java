/*
 * Pairs a decoded bitmap with the rotation read for its source image.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Bitmap;

class CropSaveResult {
    Bitmap bitmap;
    int rotation;
}
