/*
 * Copies each animated value, truncated to an int, into the owner's fill paint alpha. It does not
 * invalidate the drawable itself.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.ValueAnimator;

class FillAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
	final PulseRippleDrawable owner;

	FillAlphaUpdater(PulseRippleDrawable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		final int fillAlpha = ((Number) animation.getAnimatedValue()).intValue();
		owner.fillPaint.setAlpha(fillAlpha);
	}
}
