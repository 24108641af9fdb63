/*
 * Keeps the code-built TextView so CallLogAdapter can set its text and color directly.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.widget.ItemHolder;

/**
 * 通话记录
 */
class CallLogHolder extends ItemHolder implements ContactItem{
    TextView textView;
    public CallLogHolder(TextView itemView) {
        super(itemView);
        this.textView = itemView;
    }
}
