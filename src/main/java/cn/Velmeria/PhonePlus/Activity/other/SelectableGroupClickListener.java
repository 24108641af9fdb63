/*
 * Starts MineGroupAct from the selection activity on click; the clicked view is not used.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.group.MineGroupAct;

class SelectableGroupClickListener implements View.OnClickListener {
	final SelectableActivity activity;

	SelectableGroupClickListener(SelectableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MineGroupAct.start(activity);
	}
}
