/*
 * When the popup closes, calls toggleRotateAnimation again on the same view that the menu click
 * rotated.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.PopupWindow;

class TabHostMenuDismissListener implements PopupWindow.OnDismissListener {
	final TabHostMenuClickListener owner;
	final View view;

	TabHostMenuDismissListener(TabHostMenuClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onDismiss() {
		owner.activity.toggleRotateAnimation(view);
	}
}
