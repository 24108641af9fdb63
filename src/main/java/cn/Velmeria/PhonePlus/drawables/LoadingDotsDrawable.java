/*
 * Draws a loading indicator: a translucent black disc as wide as the bounds, with three white dots
 * across its middle, redrawn about every 800 ms. Each draw posts message 100 with that delay to a
 * Handler whose TickCallback invalidates the drawable, which then draws and posts again. The
 * single dot paint steps through three alphas after each dot and keeps its color between draws, so
 * the brightest dot shifts one place each frame.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

/**
 * 加载animation
 */
public class LoadingDotsDrawable extends Drawable {

	private float centerX, centerY;
	private final Paint circlePaint;

	private Paint dotPaint;

	/**
	 * The Handler binds to the Looper of the thread that constructs the drawable.
	 */
	private Handler handler = new Handler(new TickCallback(this));

	public LoadingDotsDrawable() {
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(0x66000000);
	}

	@Override
	public void setAlpha(int alpha) {
		if (circlePaint.getAlpha() != alpha) {
			circlePaint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (circlePaint.getColorFilter() != cf) {
			circlePaint.setColorFilter(cf);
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
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (!bounds.isEmpty()) {
			canvas.drawCircle(centerX, centerY, bounds.width() / 2,
					circlePaint);

			if (dotPaint == null) {
				dotPaint = new Paint();
				dotPaint.setAntiAlias(true);
				dotPaint.setColor(0x72FFFFFF);
			}
			float dotRadius = DeviceUtil.dpToPx(PNApplication.getAppContext(), 4.0F);
			// Dots sit at x = centerX / 2, centerX and 1.5 * centerX; for bounds starting at x 0,
			// these are a quarter, a half and three quarters of the width.
			canvas.drawCircle(centerX / 2, centerY, dotRadius, dotPaint);
			cycleDotColor(dotPaint);

			canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
			cycleDotColor(dotPaint);

			canvas.drawCircle(centerX + centerX / 2, centerY, dotRadius,
					dotPaint);
			scheduleTick();
		}
	}

	private void scheduleTick() {
		handler.sendEmptyMessageDelayed(100, 800);
	}

	private void cycleDotColor(Paint dotPaint) {
		switch (dotPaint.getColor()) {
			case 0x72FFFFFF:
				dotPaint.setColor(0x99FFFFFF);
				break;
			case 0x99FFFFFF:
				dotPaint.setColor(0xFFFFFFFF);
				break;
			case 0xFFFFFFFF:
				dotPaint.setColor(0x72FFFFFF);
				break;
		}
	}
}
