/*
 * Drawable that paints maskColor everywhere outside an oval filling its bounds and outlines that
 * oval in strokeColor. The path and rectangles are built in onBoundsChange and only read in draw,
 * so bounds must be set before drawing.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class OvalMaskDrawable extends Drawable {

    private int strokeColor;
    private int maskColor;
    private float strokeWidth;
    private RectF strokeRect = new RectF();
    private RectF outerRect = new RectF();
    private Path maskPath = new Path();
    private final Paint strokePaint = new Paint();
    private final Paint maskPaint = new Paint();

    public OvalMaskDrawable(int strokeColor, int maskColor, float strokeWidth) {

        strokePaint.setAntiAlias(true);
        maskPaint.setAntiAlias(true);
        this.strokeColor = strokeColor;
        this.maskColor = maskColor;
        this.strokeWidth = strokeWidth;

        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public OvalMaskDrawable() {
        this(0, 0, 0);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bounds != null) {
            strokeRect.set(bounds);
            // Insetting by half the stroke width keeps the centred stroke inside the bounds; with
            // a 4 px stroke on a 100 px square, the oval runs from 2 to 98.
            strokeRect.inset(strokeWidth / 2, strokeWidth / 2);
            outerRect.set(bounds);
            maskPath.reset();
            // Inverse winding fill makes the path cover everything outside the oval, so drawing it
            // paints only the surround.
            maskPath.setFillType(Path.FillType.INVERSE_WINDING);
            maskPath.addOval(outerRect, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        maskPaint.setColor(maskColor);
        canvas.drawPath(maskPath, maskPaint);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        canvas.drawOval(strokeRect, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // The top eight bits are alpha: if both colors are fully transparent, nothing shows;
        // otherwise the drawable reports itself as translucent.
        return (strokeColor >>> 24 == 0 && maskColor >>> 24 == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT);
    }
}
