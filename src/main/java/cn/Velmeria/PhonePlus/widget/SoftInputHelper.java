/*
 * Shows the soft keyboard by trying a hidden InputMethodManager method found by reflection,
 * falling back to the public showSoftInput.
 */
package cn.Velmeria.PhonePlus.widget;

import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class SoftInputHelper {
	private Method showUncheckedMethod;

	SoftInputHelper() {
		try {
			// If the lookup fails the field stays null, which makes every call use the public
			// method.
			showUncheckedMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
			showUncheckedMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {

		}
	}

	// Prefers the hidden unchecked variant and falls back to the public API.
	void showSoftInput(InputMethodManager imm, View view, int flags) {
		if(showUncheckedMethod != null) {
			try {
				// On success the public call is skipped; any exception from the reflective call
				// falls through to it.
				showUncheckedMethod.invoke(imm, flags, null);
				return;
			} catch (Exception e) {

			}
		}
		imm.showSoftInput(view, flags);
	}
}
