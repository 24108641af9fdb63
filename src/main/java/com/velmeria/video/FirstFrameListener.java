package com.velmeria.video;

import android.graphics.Bitmap;

/**
 * Gets the first captured frame as a square bitmap.
 */
public interface FirstFrameListener {
    void onFirstFrame(Bitmap bitmap);
}
