/*
 * Callback for a tap on a selected member's avatar. It receives the tapped view and the member.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.chatroom.SelectedMember;

public interface OnMemberClickListener {
    public void onMemberClick(View view, SelectedMember member);
}
