package cn.Velmeria.PhonePlus.adapter;

import java.util.List;

/**
 * Updates the owner's adapter items before notifying, so the redraw sees the new items.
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
        owner.adapter.setItems(listAdapter.getItems(), newItems);
        listAdapter.notifyDataSetChanged();
    }
}
