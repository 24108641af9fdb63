/*
 * Holder for a plain TextView row whose text is set at creation.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.widget.ItemHolder;

class TextViewHolder extends ItemHolder implements ContactItem{

    public TextViewHolder(TextView itemView) {
        super(itemView);
    }
}
