/*
 * Stores each animated value as the owner's inner radius. When the value equals the end value,
 * base + (half width - base) / 3, it snaps back to the base radius; with width 200 and base 40
 * that end is 60.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.ValueAnimator;
import android.graphics.Rect;

class InnerRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {
	final PulseRippleDrawable owner;
	final Rect bounds;

	InnerRadiusUpdater(PulseRippleDrawable owner, Rect bounds) {
		this.owner = owner;
		this.bounds = bounds;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.innerRadius = ((Number) animation.getAnimatedValue()).floatValue();
		if (owner.innerRadius == owner.baseRadius
				+ (bounds.width() / 2 - owner.baseRadius) / 3) {
			owner.innerRadius = owner.baseRadius;
		}
	}
}
