/*
 * Notified when the input panel area shows or hides; HidePanelRunnable and ResetPanelRunnable call
 * onHide, and the click listeners call onShow.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

public abstract interface PanelCallback {

	public abstract void onShow();

	public abstract void onHide();
}
