/*
 * Holds a search section header row's view together with the adapter that created it.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderHolder extends RecyclerView.ViewHolder {
    final SearchAdapter adapter;

    HeaderHolder(SearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
