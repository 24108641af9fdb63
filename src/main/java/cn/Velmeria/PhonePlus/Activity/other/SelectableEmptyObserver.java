/*
 * Shows the no-data view while the adapter is empty and hides it otherwise, and does so on both
 * data change and invalidation.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.database.DataSetObserver;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class SelectableEmptyObserver extends DataSetObserver {
	final SelectableActivity activity;

	SelectableEmptyObserver(SelectableActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		boolean isEmpty = activity.adapter.isEmpty();
		// GONE rather than INVISIBLE takes the view out of layout, so it leaves no blank space
		// when the list has rows.
		ViewUtils.setVisibilityIfChanged(activity.noDataView, isEmpty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onInvalidated() {
		boolean isEmpty = activity.adapter.isEmpty();
		ViewUtils.setVisibilityIfChanged(activity.noDataView, isEmpty ? View.VISIBLE : View.GONE);
	}
}
