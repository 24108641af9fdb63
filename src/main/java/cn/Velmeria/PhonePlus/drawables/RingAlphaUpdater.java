/*
 * Copies each animated value, truncated to an int, into the owner's ring paint alpha without
 * invalidating the drawable.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.ValueAnimator;

class RingAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
	final PulseRippleDrawable owner;

	RingAlphaUpdater(PulseRippleDrawable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		final int ringAlpha = ((Number) animation.getAnimatedValue()).intValue();
		owner.ringPaint.setAlpha(ringAlpha);
	}
}
