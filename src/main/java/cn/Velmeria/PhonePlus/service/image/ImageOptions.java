/*
 * Decode settings for ImageLoadTask: a null size means the view's size, and with no options at all
 * the config is RGB_565.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.graphics.Bitmap;

public final class ImageOptions {

    private ImageSize size;
    private Bitmap.Config config;

    public final ImageSize getSize() {
        return size;
    }

    public final Bitmap.Config getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "_Config_F:" + config + "_WH:" + size;
    }

}
