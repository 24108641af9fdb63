/*
 * Posted by SearchView to show the keyboard for it later; it does nothing when no input method
 * service is returned.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowImeRunnable implements Runnable {
	final SearchView search;

	ShowImeRunnable(SearchView search) {
		this.search = search;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			SearchView.imeHelper.showSoftInput(imm, search, 0);
		}
	}
}
