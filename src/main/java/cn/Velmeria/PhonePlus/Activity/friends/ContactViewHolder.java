/*
 * Holds the views of one contact row, made in newView and stored as the row's tag for reuse.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {
    ImageView avatar;
    TextView nameView;
    View registeredView;
    View dividerView;

    protected ContactViewHolder() {
    }
}
