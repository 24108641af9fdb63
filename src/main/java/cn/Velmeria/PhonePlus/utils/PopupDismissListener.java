/*
 * Click listener that dismisses the popup window it was built with; GuideUtils attaches it to the
 * guide button.
 */
package cn.Velmeria.PhonePlus.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
	final PopupWindow popupWindow;

	PopupDismissListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
