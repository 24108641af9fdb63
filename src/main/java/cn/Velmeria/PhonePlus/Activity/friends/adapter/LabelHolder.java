/*
 * Keeps the owning adapter and the label TextView, and attaches a LabelClickListener at creation
 * so clicks reach the adapter's listener.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.widget.ItemHolder;

// 设置备注名 添加为好友 标签
class LabelHolder extends ItemHolder{
    final LabelAdapter labelAdapter;
    TextView textView;

    public LabelHolder(LabelAdapter owner, TextView itemView) {
        super(itemView);
        this.labelAdapter = owner;
        this.textView = itemView;
        this.textView.setOnClickListener(new LabelClickListener(this, owner));
    }
}
