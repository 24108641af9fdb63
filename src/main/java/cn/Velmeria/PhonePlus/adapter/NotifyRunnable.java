package cn.Velmeria.PhonePlus.adapter;

import java.util.List;

/**
 * Builds the adapter's pages from the new items before notifying, so the redraw sees them.
 */
class NotifyRunnable implements Runnable {
    final List                 newItems;
    final DynamicFaceAdapter   listAdapter;
    final DynamicEmojiLoader owner;

    NotifyRunnable(DynamicEmojiLoader owner, DynamicFaceAdapter listAdapter, List newItems) {
        this.owner = owner;
        this.listAdapter = listAdapter;
        this.newItems = newItems;
    }

    @Override
    public void run() {
        owner.adapter.buildPages(listAdapter.getContext(), newItems);
        listAdapter.notifyDataSetChanged();
    }
}
