/*
 * Draws its bounds as a rounded rectangle whose corner radius is half the height, so the short
 * ends are semicircles when the width is at least the height.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectColorDrawable extends Drawable {
	private final Paint paint;
	private int color;
	private final RectF rect;

	public RoundRectColorDrawable() {
		paint = new Paint();
		paint.setAntiAlias(true);
		rect = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (!bounds.isEmpty()) {
			rect.set(bounds);
			float cornerRadius = rect.height() * 0.5f;
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		}
	}

	public void setColor(int color) {
		if (color != this.color) {
			this.color = color;
			paint.setColor(this.color);
			invalidateSelf();
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// Maps alpha 0..255 to 0..256, then scales the base color's alpha by it and keeps the RGB.
		// Base alpha 128 with alpha 128 gives 128 * 129 >> 8 = 64, and alpha 255 keeps 128. A
		// later setColor replaces this scaled color.
		alpha += alpha >> 7;
		final int baseAlpha = color >>> 24;
		final int useAlpha = baseAlpha * alpha >> 8;
		final int newColor = (color << 8 >>> 8) | (useAlpha << 24);
		if (paint.getColor() != newColor) {
			paint.setColor(newColor);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return paint.getAlpha() == 0 ? PixelFormat.TRANSPARENT
				: PixelFormat.TRANSLUCENT;
	}
}
