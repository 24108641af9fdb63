/*
 * Holds one contact row's views; the action button's tag carries the row's user id, which the
 * loaders and updaters compare before changing the row.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Future;

class ContactViewHolder {

    final ContactListAdapter owner;
    ImageView iconView;
    Future<?> loadTask;
    TextView titleView;
    TextView detailView;
    Button actionButton;

    ContactViewHolder(ContactListAdapter parent) {
        this.owner = parent;
    }

}
