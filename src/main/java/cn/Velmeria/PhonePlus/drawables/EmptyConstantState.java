/*
 * Supplies a constant state that creates new PlaceholderDrawable instances and reports no changing
 * configurations.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.graphics.drawable.Drawable;

final class EmptyConstantState extends Drawable.ConstantState {

	@Override
	public Drawable newDrawable() {
		return new PlaceholderDrawable();
	}

	@Override
	public int getChangingConfigurations() {
		return 0;
	}
}
