/*
 * Holds one blacklist row's child views, found once in BlackListAdapter.newView and kept in the
 * row's tag so bindView can reuse them without further lookups.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

class BlackListViewHolder {
    final BlackListAdapter owner;
    TextView              title;
    SimpleAsyncImageView  avatar;
    TextView              nameView;
    Button                addButton;

    BlackListViewHolder(BlackListAdapter owner) {
        this.owner = owner;
    }
}
