/*
 * Deferred check change for a Switch: clears checkLocked, then applies the stored checked state.
 */
package cn.Velmeria.PhonePlus.custom_view;

class SwitchCheckRunnable implements Runnable {
	final Switch switchView;
	final boolean checked;

	SwitchCheckRunnable(final Switch s, final boolean isChecked) {
		switchView = s;
		checked = isChecked;
	}

	@Override
	public void run() {
		switchView.checkLocked = false;
		switchView.setChecked(checked);
	}
}
