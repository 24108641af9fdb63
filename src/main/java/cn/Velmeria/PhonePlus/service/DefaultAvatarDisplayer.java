/*
 * Fade-in displayer whose createDrawable wraps each loaded bitmap in a CircleDrawable, either
 * circular or with the configured corner radii.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.service.image.FadeInDisplayer;

public class DefaultAvatarDisplayer extends FadeInDisplayer {
    protected final int cornerRadiusX;
    protected final int cornerRadiusY;
    protected boolean circular;

    /**
     * circular is set only after this(0) returns, because the chained constructors set it to
     * false.
     */
    public DefaultAvatarDisplayer() {
        this(0);
        circular = true;
    }

    /**
     * A single radius sets only cornerRadiusX; cornerRadiusY stays 0.
     */
    public DefaultAvatarDisplayer(int cornerRadius) {
        this(cornerRadius, 0);
        circular = false;
    }

    public DefaultAvatarDisplayer(int cornerRadiusX, int cornerRadiusY) {
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
        circular = false;
    }

    @Override
    protected Drawable createDrawable(Resources r, Bitmap bm) {
        return circular ? new CircleDrawable(bm) : new CircleDrawable(bm, cornerRadiusX, cornerRadiusY);
    }
}
