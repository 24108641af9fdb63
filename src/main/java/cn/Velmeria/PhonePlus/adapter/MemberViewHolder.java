/*
 * Row views of a group member cell, filled by GroupMemberAdapter.newView and kept in the row's tag
 * for bindView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

final class MemberViewHolder {
    final GroupMemberAdapter owner;

    TextView title;
    SimpleAsyncImageView avatar;
    TextView name;
    TextView sign;
    CheckBox checkBox;


    MemberViewHolder(GroupMemberAdapter owner) {
        this.owner = owner;
    }
}
