/*
 * Draws a circle whose radius follows the drawable level, from startRadius at level 0 to endRadius
 * at level 10000, and animates itself from draw. Each frame in the growing phase raises the level
 * by 500, and each frame in the shrinking phase lowers it by 375; both call invalidateSelf to
 * request the next frame. Drawing at level 10000 switches to shrinking, so expand from level 0
 * plays a grow-then-shrink pulse of 20 growing steps and 27 shrinking steps.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ExpandingCircleDrawable extends Drawable {
	private final Paint paint;
	private float startRadius;
	private float endRadius;
	private float centerX, centerY;
	// 0: idle, 1: growing, 2: shrinking
	private int phase = 0;

	public ExpandingCircleDrawable(int color, float startRadius, float endRadius) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xff000000 | color);
		this.startRadius = startRadius;
		this.endRadius = endRadius;
	}

	public void expand() {
		// At the full level, an expand goes straight to shrinking.
		phase = (getLevel() == 10000) ? 2 : 1;
		invalidateSelf();
	}

	public void shrink() {
		phase = (getLevel() == 0) ? 0 : 2;
		invalidateSelf();
	}

	@Override
	public void setAlpha(int alpha) {
		if (paint.getAlpha() != alpha) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (paint.getColorFilter() != cf) {
			paint.setColorFilter(cf);
			invalidateSelf();
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		centerX = bounds.exactCenterX();
		centerY = bounds.exactCenterY();
		// A negative end radius is replaced by the center's x coordinate, and a negative start
		// radius by 0.
		if (endRadius < 0) {
			endRadius = centerX;
		}
		if (startRadius < 0) {
			startRadius = 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (startRadius > endRadius) {
			return;
		}
		final int level = getLevel();
		// For example, radii 10 and 50 at level 5000 give 10 + 40 * 0.5 = 30.
		final float radius = startRadius + (endRadius - startRadius)
				* (level / 10000.0f);
		canvas.drawCircle(centerX, centerY, radius, paint);
		int newPhase = phase;
		if (level == 10000) {
			newPhase = 2;
		} else if (level == 0 && phase == 2) {
			newPhase = 0;
		}
		phase = newPhase;
		switch (newPhase) {
			case 1:
				final int inLevel = level + 500;
				setLevel((inLevel > 10000) ? 10000 : inLevel);
				invalidateSelf();
				break;
			case 2:
				final int outLevel = level - 375;
				setLevel((outLevel < 0) ? 0 : outLevel);
				invalidateSelf();
				break;
			default:
				break;
		}
	}
}
