/*
 * Keeps the contact list's empty-state view in step with its adapter, showing the view whenever
 * the adapter is empty.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.database.DataSetObserver;
import android.view.View;

class ContactEmptyObserver extends DataSetObserver {
	final PhoneContactAct activity;

	ContactEmptyObserver(PhoneContactAct activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		activity.noDataView.setVisibility(activity.adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		// Runs the same check as onChanged, so an invalidated, empty list also shows the view.
		activity.noDataView.setVisibility(activity.adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
