/*
 * Stores each animated value as the owner's outer radius and invalidates the owner every frame.
 * When the value equals half the bounds' width, running goes false and the radius returns to the
 * base; any other value marks the owner running.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.ValueAnimator;
import android.graphics.Rect;

class OuterRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {
	final PulseRippleDrawable owner;
	final Rect bounds;

	OuterRadiusUpdater(PulseRippleDrawable owner, Rect bounds) {
		this.owner = owner;
		this.bounds = bounds;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.outerRadius = ((Number) animation.getAnimatedValue()).floatValue();
		if (owner.outerRadius == bounds.width() / 2) {
			owner.running = false;
			owner.outerRadius = owner.baseRadius;
		} else if (!owner.running) {
			owner.running = true;
		}
		owner.invalidateSelf();
	}
}
