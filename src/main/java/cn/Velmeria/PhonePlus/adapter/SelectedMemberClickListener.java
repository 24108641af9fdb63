/*
 * Forwards an avatar tap to the adapter's OnMemberClickListener, passing the avatar view and the
 * bound member. The listener is read at click time without a null check, so it must be set before
 * any tap.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.chatroom.SelectedMember;

class SelectedMemberClickListener implements View.OnClickListener {
    final SelectedMemberAdapter adapter;
    final SelectedMemberViewHolder holder;
    final SelectedMember member;

    SelectedMemberClickListener(SelectedMemberAdapter adapter, SelectedMemberViewHolder holder, SelectedMember member) {
        this.adapter = adapter;
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onMemberClick(holder.avatarView, member);
    }
}
