package cn.Velmeria.PhonePlus.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * {@link RoundedBitmapDisplayer.RoundedDrawable} that draws the bitmap as an oval when created
 * without corner radius and margin.
 */
public class CircleDrawable extends RoundedBitmapDisplayer.RoundedDrawable {

    /**
     * Fixed at construction. Only the one-argument constructor draws an oval filling mRect, and
     * the corner radius is then not used.
     */
    protected final boolean circle;

    public CircleDrawable(Bitmap bitmap) {
        super(bitmap, 0, 0);
        circle = true;
    }

    public CircleDrawable(Bitmap bitmap, int cornerRadius, int margin) {
        super(bitmap, cornerRadius, margin);
        circle = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (circle) {
            canvas.drawOval(mRect, paint);
        } else {
            super.draw(canvas);
        }
    }
}
