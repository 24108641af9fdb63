/*
 * Opens the detail screen for the member whose avatar was clicked, reading the holder's current
 * adapter position at click time.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.Velmeria.PhonePlus.model.MemberInfo;

// 成员头像的点击事件
class MemberItemClickListener implements View.OnClickListener {

    final MemberAdapter adapter;
    final MemberViewHolder holder;

    MemberItemClickListener(MemberAdapter adapter, MemberViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION comes back while the item is being removed or rebound, and then the click is
        // ignored.
        if (position != RecyclerView.NO_POSITION) {
            adapter.fragment.openMemberDetail((MemberInfo) adapter.fragment.speakingMembers.get(position));
        }
    }

}
