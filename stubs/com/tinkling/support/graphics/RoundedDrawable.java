// Stand-in for com.tinkling.support.graphics.RoundedDrawable of the vendor's tinkling support
// library (not published): draws a bitmap with rounded corners; a radius of half the size or more
// gives a circle or oval.
package com.tinkling.support.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bitmapRect;
    private final RectF drawRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private float cornerRadius;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return new RoundedDrawable(bitmap);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    /** CENTER_CROP fills the bounds and cuts off the overflow; other types fit the bitmap inside. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        updateShaderMatrix(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix(bounds);
    }

    private void updateShaderMatrix(Rect bounds) {
        RectF boundsRect = new RectF(bounds);
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max(boundsRect.width() / bitmapRect.width(), boundsRect.height() / bitmapRect.height());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(boundsRect.left + (boundsRect.width() - bitmapRect.width() * scale) / 2,
                    boundsRect.top + (boundsRect.height() - bitmapRect.height() * scale) / 2);
            drawRect.set(boundsRect);
        } else {
            shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.CENTER);
            shaderMatrix.mapRect(drawRect, bitmapRect);
        }
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
