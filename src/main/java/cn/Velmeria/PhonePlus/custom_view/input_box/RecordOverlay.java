/*
 * Overlay shown while recording; it can switch to its cancel look, be hidden, and supply the rect
 * used as the cancel zone.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.graphics.Rect;

public abstract interface RecordOverlay  extends com.view.BaseOverlay{

	public abstract void setCancle(boolean cancel);

	public abstract void hideOverlay();

	/**
	 * VoiceTouchListener tests raw screen touch coordinates against this rect; a null rect leaves
	 * the cancel state unchanged.
	 */
	public abstract Rect getLocationRect();

}
