/*
 * Interpolates linearly between two Number values read as ints. The result is a float boxed as
 * Float, so 229 to 0 at fraction 0.5 gives 114.5.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.animation.TypeEvaluator;

class IntEvaluator implements TypeEvaluator {
	final PulseRippleDrawable owner;

	IntEvaluator(PulseRippleDrawable owner) {
		this.owner = owner;
	}

	@Override
	public Object evaluate(float fraction, Object startValue,
			Object endValue) {
		final int startInt = ((Number) startValue).intValue();
		return startInt + fraction * (((Number) endValue).intValue() - startInt);
	}
}
