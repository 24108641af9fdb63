/*
 * Closes the selection screen when cancel is clicked; no selection is applied.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class SelectableCancelClickListener implements View.OnClickListener {
	final SelectableActivity activity;

	SelectableCancelClickListener(SelectableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
