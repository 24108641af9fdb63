/*
 * Drawable that fills its bounds with an anti-aliased oval in a fixed colour, which gives a circle
 * when the bounds are square. Alpha and colour filter go to its single paint, and it reports
 * itself as translucent.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class CircleDrawable extends Drawable {

    final PaletteRadioButton owner;
    protected final Paint paint;
    protected final RectF bounds = new RectF();

    protected final int color;

    public CircleDrawable(PaletteRadioButton owner, int color) {
        this.owner = owner;

        this.color = color;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {

        // drawOval takes a RectF, so the integer bounds are copied into the reused field.
        bounds.set(getBounds());
        paint.setColor(color);
        canvas.drawOval(bounds, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
