package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An object of this class can be used to display a filled circle. Its size
 * automatically matches the drawable's bounds and its color is picked from a
 * palette by a seed.
 */
public class ColorOvalDrawable extends Drawable {
	/**
	 * A pre-defined set of colors.
	 */
	private static final int[] PALETTE = {0xFF5EB0E5, 0xFF7CC576, 0xFFF5A25D, 0xFFEF7B7B, 0xFF9F8BDB, 0xFF4DC4BC};

	private final RectF rect;
	ColorOvalState state;
	private boolean mutated;

	/**
	 * Instantiates a new color oval drawable.
	 * 
	 * @param state
	 *            the state
	 */
	ColorOvalDrawable(ColorOvalState state) {
		rect = new RectF();
		this.state = new ColorOvalState(state);
	}

	/**
	 * Instantiates a new color oval drawable.
	 */
	public ColorOvalDrawable() {
		this(null);
	}

	@Override
	public void setAlpha(int alpha) {
		if (alpha != state.paint.getAlpha()) {
			state.paint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public int getAlpha() {
		return state.paint.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		state.paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		final int alpha = getAlpha();
		if (alpha == 0) {
			return PixelFormat.TRANSPARENT;
		} else {
			return PixelFormat.TRANSLUCENT;
		}
	}

	/**
	 * Sets the seed used to pick the color to paint the oval.
	 * 
	 * @param seed
	 *            the seed.
	 */
	public void setSeed(long seed) {
		final int color = colorForSeed(seed);
		if (state.color != color) {
			state.color = color;
			invalidateSelf();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		final ColorOvalState state = this.state;
		final Paint paint = state.paint;
		if (paint.getAlpha() != 0) {
			final RectF rect = this.rect;
			rect.set(getBounds());
			paint.setColor(state.color);
			canvas.drawOval(rect, paint);
		}
	}

	@Override
	public Drawable mutate() {
		if (!mutated && super.mutate() == this) {
			state = new ColorOvalState(state);
			mutated = true;
		}
		return this;
	}

	@Override
	public ConstantState getConstantState() {
		state.changingConfigs = getChangingConfigurations();
		return state;
	}

	/**
	 * Picks a palette color using the given seed.
	 * 
	 * @param seed
	 *            the seed.
	 * @return the palette color.
	 */
	public static int colorForSeed(long seed) {
		int hashCode = Math.abs(Long.valueOf(seed).hashCode());
		return PALETTE[hashCode % PALETTE.length];
	}
}
