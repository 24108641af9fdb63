/*
 * Runnable that calls performClick on the given Switch.
 */
package cn.Velmeria.PhonePlus.custom_view;

final class SwitchClickRunnable implements Runnable {
	final Switch switchView;

	SwitchClickRunnable(Switch s) {
		switchView = s;
	}

	@Override
	public void run() {
		switchView.performClick();
	}
}
