/*
 * Draws a palette-colored oval with up to two characters of text centered on it, both through the
 * one Paint in a TextConstantState. The oval draw sets that paint to the state color, and the text
 * draw then sets it to white. setText trims the text and recomputes the text size and baseline,
 * and onBoundsChange also does this on each bounds change.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * A specialization of {@link ColorOvalDrawable} that displays text at the
 * center of the drawable's bounds.
 */
public class TextAvatarDrawable extends ColorOvalDrawable {
	private float textBaseline;

	public TextAvatarDrawable(CharSequence text, long seed) {
		this(null);
		setText(text);
		setSeed(seed);
	}

	TextAvatarDrawable(TextConstantState state) {
		this.state = new TextConstantState(state);
	}

	public void setText(CharSequence text) {
		final TextConstantState state = (TextConstantState) this.state;
		if (text != null) {
			final int length = text.length();
			// Longer text keeps two characters: the last two when StringUtils.containsNonLatin1
			// returns true, otherwise the first two, so "Alice" becomes "Al".
			if (length > 2) {
				if (StringUtils.containsNonLatin1(text)) {
					state.text = text.subSequence(length - 2, length);
				} else {
					state.text = text.subSequence(0, 2);
				}
			} else {
				state.text = text;
			}
		} else {
			state.text = null;
		}

		onBoundsChange(getBounds());
		invalidateSelf();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		final TextConstantState state = (TextConstantState) this.state;
		if (state.text != null) {
			Paint textPaint = state.paint;
			// Text size is width * 0.65 / 2, so 32.5 for 100 px. The baseline centers the font's
			// top-to-bottom box vertically.
			textPaint.setTextSize(bounds.width() * (1 - getTextScale()) / 2);
			Paint.FontMetrics metrics = new Paint.FontMetrics();
			textPaint.getFontMetrics(metrics);
			textBaseline = bounds.height() / 2f + (metrics.bottom - metrics.top)
					/ 2f - metrics.bottom;
		}
	}

	float getTextScale() {
		return 0.35f;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		final Rect bounds = getBounds();
		if (!bounds.isEmpty()) {
			final TextConstantState state = (TextConstantState) this.state;
			final Paint textPaint = state.paint;
			if (textPaint.getAlpha() != 0 && state.text != null) {
				textPaint.setColor(0xffffffff);
				canvas.drawText(state.text, 0, state.text.length(), bounds.left
						+ bounds.width() / 2f, bounds.top + textBaseline, textPaint);
			}
		}
	}
}
