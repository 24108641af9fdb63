/*
 * Handles taps on a search result row. It reads the holder's current adapter position, looks up
 * that row's item in the adapter's list, and passes the item's data to the adapter's listener by
 * item type: 1 for contacts, 2 for call logs, 4 for message results. Taps are ignored when no
 * listener is set or the row is a header.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.view.View;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactRecord;

class ItemClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final ItemHolder holder;

    ItemClickListener(SearchAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener == null) return;
        int position = holder.getAdapterPosition();
        // A negative position means the holder is not bound to a row right now, so there is no
        // item to look up.
        if(position < 0) return;

        SearchItem item = adapter.items.get(position);
        if(item == null || item.isHeader) {
            return;
        }
        switch (item.type) {
            case 1:
                ContactRecord cr = (ContactRecord)item.data;
                adapter.listener.onContactClick(cr);
                break;
            case 2:
                CallLog cl = (CallLog)item.data;
                adapter.listener.onCallLogClick(cl);
                break;
            case 4:
                SearchResult sr = (SearchResult)item.data;
                adapter.listener.onGroupMessageClick(sr);
                break;
            default:
                // Types other than 1, 2 and 4 throw, matching the adapter's bind step.
                throw new IllegalStateException("Unknown search flag:" + item.type);
        }
    }
}
