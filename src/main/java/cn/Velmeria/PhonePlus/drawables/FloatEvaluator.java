/*
 * Interpolates linearly between two Number values as floats for a ValueAnimator; for example,
 * start 40, end 100 and fraction 0.5 give 70.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.TypeEvaluator;

class FloatEvaluator implements TypeEvaluator {
	final PulseRippleDrawable owner;

	FloatEvaluator(PulseRippleDrawable owner) {
		this.owner = owner;
	}

	@Override
	public Object evaluate(float fraction, Object startValue,
			Object endValue) {
		final float startFloat = ((Number) startValue).floatValue();
		return startFloat + fraction
				* (((Number) endValue).floatValue() - startFloat);
	}
}
