/*
 * Reports a tap on a member cell of the group settings grid to GroupSettingListener.onItemClick,
 * with the member bound at that time.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.GroupMember;

class SettingMemberClickListener implements View.OnClickListener {
    final GroupSettingAdapter owner;
    final View view;
    final GroupMember member;

    SettingMemberClickListener(GroupSettingAdapter owner, View view, GroupMember member) {
        this.owner = owner;
        this.view = view;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // view is the cell captured at bind time, the same view this listener is attached to.
        if (owner.listener != null)
            owner.listener.onItemClick(view, member);
    }
}
