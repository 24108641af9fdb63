/*
 * Shows the no-data view while the recycler adapter holds one item or none, and hides it
 * otherwise, rechecking on each full data change.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TaskAdapterObserver extends RecyclerView.AdapterDataObserver {

	final TasksActivity activity;
	final View emptyView;
	final RecyclerView.Adapter adapter;

	TaskAdapterObserver(TasksActivity activity, View emptyView, RecyclerView.Adapter adapter) {
		this.activity = activity;
		this.emptyView = emptyView;
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		// Only onChanged is overridden, so range notifications such as item inserts do not update
		// the view.
		emptyView.setVisibility(adapter.getItemCount() <= 1 ? View.VISIBLE : View.GONE);
	}
}
