/*
 * Extends the oval state with the avatar text, copied by reference, and sets centered text
 * alignment on the paint. newDrawable wraps this state in a TextAvatarDrawable, whose constructor
 * copies it again.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

class TextConstantState extends ColorOvalState {
	CharSequence text;

	TextConstantState(TextConstantState state) {
		super(state);
		if (state != null) {
			text = state.text;
		}
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public Drawable newDrawable() {
		return new TextAvatarDrawable(this);
	}

	@Override
	public Drawable newDrawable(Resources res) {
		return new TextAvatarDrawable(this);
	}
}
