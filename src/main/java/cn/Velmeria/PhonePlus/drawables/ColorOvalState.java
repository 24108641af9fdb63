/*
 * Holds the color, paint and changing configurations used by a ColorOvalDrawable and its copies.
 * The copy constructor gives each copy its own Paint. A null argument starts from an anti-aliased
 * paint and a palette color picked by ColorOvalDrawable.colorForSeed, seeded with the current
 * uptime.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

class ColorOvalState extends Drawable.ConstantState {
	int color;
	Paint paint;
	int changingConfigs;

	ColorOvalState(ColorOvalState state) {
		if (state != null) {
			color = state.color;
			changingConfigs = state.changingConfigs;
			paint = new Paint(state.paint);
		} else {
			color = ColorOvalDrawable.colorForSeed(SystemClock.uptimeMillis());
			paint = new Paint();
			paint.setAntiAlias(true);
		}
	}

	@Override
	public Drawable newDrawable() {
		return new ColorOvalDrawable(this);
	}

	@Override
	public Drawable newDrawable(Resources res) {
		return new ColorOvalDrawable(this);
	}

	@Override
	public int getChangingConfigurations() {
		return changingConfigs;
	}
}
