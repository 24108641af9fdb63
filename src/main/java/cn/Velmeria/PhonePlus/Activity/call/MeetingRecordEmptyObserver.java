/*
 * Watches the record adapter and resets a text view's visibility on every change or invalidation:
 * gone while the adapter is empty, visible once it holds items.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

class MeetingRecordEmptyObserver extends DataSetObserver {
	final MeetingRecordActivity activity;
	final TextView emptyView;

	MeetingRecordEmptyObserver(MeetingRecordActivity act, TextView view) {
		super();
		activity = act;
		emptyView = view;
	}

	@Override
	public void onChanged() {
		updateVisibility();
	}

	@Override
	public void onInvalidated() {
		updateVisibility();
	}

	private void updateVisibility() {
		final boolean dataEmpty = activity.adapter.isEmpty();
		if (dataEmpty) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
