/*
 * Positions are offset by one, so wrapper position p maps to content position p-1. View type 0 is
 * reserved for the header at position 0.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Shows the sign-in header at position 0 in front of the wrapped adapter's items.
 */
class WrappedAdapter extends RecyclerView.Adapter{
    final TaskPageAdapter owner;
    final RecyclerView.Adapter adapter;

    WrappedAdapter(TaskPageAdapter owner, RecyclerView.Adapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        // A null holder from the content adapter is taken as a request for the header and answered
        // with the shared signInHolder.
        if (holder == null) {
            return owner.signInHolder;
        } else {
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is never bound here, so the header keeps whatever state its own setters gave
        // it.
        if (position > 0) {
            adapter.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty content list still reports 1 item.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : adapter.getItemViewType(position - 1);
    }
}
