/*
 * Draws a filled disc and a fainter disc around one center. On start, it animates them for 1000 ms
 * with a linear interpolator: the inner disc grows by a third of the gap to half the width, the
 * outer disc grows to half the width, and both paints fade to alpha 0. Four ValueAnimators in one
 * AnimatorSet write the radii and alphas straight into package fields through the updater classes.
 * The outer-radius updater invalidates every frame and maintains the running flag that start
 * checks.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class PulseRippleDrawable extends Drawable {

	final Paint fillPaint;
	final Paint ringPaint;
	private float centerX, centerY;
	float innerRadius;
	float outerRadius;
	float baseRadius;
	boolean running = false;

	public PulseRippleDrawable(int color, float radius) {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(0xff000000 | color);
		fillPaint.setAlpha(229); // 0.9 * 255

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(0xff000000 | color);
		ringPaint.setAlpha(127); // 0.5 * 255

		baseRadius = radius;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
		canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);
	}

	/**
	 * Does nothing while running is true, and startAnimators does nothing when the bounds are
	 * empty.
	 */
	public void start() {
		if (!running) {
			startAnimators();
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		centerX = bounds.exactCenterX();
		centerY = bounds.exactCenterY();
	}

	@Override
	public void setAlpha(int alpha) {
		// Sets both paints to one alpha; the animators overwrite these alphas while a pulse runs.
		if (fillPaint.getAlpha() != alpha || ringPaint.getAlpha() != alpha) {
			fillPaint.setAlpha(alpha);
			ringPaint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (fillPaint.getColorFilter() != cf) {
			fillPaint.setColorFilter(cf);
			invalidateSelf();
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	private void startAnimators() {
		final Rect bounds = getBounds();
		if (!bounds.isEmpty()) {
			// Holds half the bounds' width, truncated to an int. For 200 px wide bounds and base
			// 40, the inner disc goes from 40 to 60 and the outer from 40 to 100.
			final int width = bounds.width() / 2;
			ValueAnimator innerScaleAnimator = ValueAnimator.ofObject(
					new FloatEvaluator(this), baseRadius, baseRadius
							+ (width - baseRadius) / 3);
			innerScaleAnimator
					.addUpdateListener(new InnerRadiusUpdater(this, bounds));
			ValueAnimator outerScaleAnimator = ValueAnimator.ofObject(
					new FloatEvaluator(this), baseRadius, width);
			outerScaleAnimator
					.addUpdateListener(new OuterRadiusUpdater(this, bounds));
			ValueAnimator fillAnimator = ValueAnimator.ofObject(new IntEvaluator(
					this), 229, 0);
			fillAnimator.addUpdateListener(new FillAlphaUpdater(this));
			ValueAnimator ringAnimator = ValueAnimator.ofObject(new IntEvaluator(
					this), 127, 0);
			ringAnimator.addUpdateListener(new RingAlphaUpdater(this));
			final AnimatorSet animator = new AnimatorSet();
			animator.play(innerScaleAnimator).with(outerScaleAnimator)
					.with(fillAnimator).with(ringAnimator);
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(1000);
			animator.start();
		}
	}
}
