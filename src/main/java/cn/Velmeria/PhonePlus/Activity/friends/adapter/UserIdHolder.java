/*
 * Keeps the code-built TextView so UserIdAdapter can set the formatted text on each bind.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.widget.ItemHolder;

class UserIdHolder extends ItemHolder implements ContactItem{
    TextView textView;
    public UserIdHolder(TextView itemView) {
        super(itemView);
        this.textView = itemView;
    }
}
