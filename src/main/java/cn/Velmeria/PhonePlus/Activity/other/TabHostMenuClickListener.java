/*
 * Opens the add-button popup, creating it on the first click, and calls toggleRotateAnimation on
 * the clicked view; a dismiss listener toggles it back.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.widget.AddButtonPopup;

class TabHostMenuClickListener implements View.OnClickListener {
	final TabHostAct activity;

	TabHostMenuClickListener(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.phoneWidget == null) {
			activity.phoneWidget = new AddButtonPopup(activity.getAppContext(), view);
		}
		activity.toggleRotateAnimation(view);
		activity.phoneWidget.show();
		// A new dismiss listener is set on each show and carries the view clicked this time.
		activity.phoneWidget.setOnDismissListener(new TabHostMenuDismissListener(this, view));
	}
}
