/*
 * Forwards change notifications from the content adapter to the wrapping adapter. Each start
 * position is shifted by 1 to skip the header row.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.support.v7.widget.RecyclerView;

class WrappedAdapterObserver extends RecyclerView.AdapterDataObserver {
    final TaskPageAdapter owner;
    final RecyclerView.Adapter adapter;

    WrappedAdapterObserver(TaskPageAdapter owner, RecyclerView.Adapter adapter) {
	this.owner = owner;
	this.adapter = adapter;
    }

    @Override
    public void onChanged() {
	// A full data-set change needs no position shift.
	adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // For example, a change to content items 2 to 4 becomes wrapper positions 3 to 5.
        adapter.notifyItemRangeChanged(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
    }
}
