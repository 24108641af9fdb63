/*
 * Click handler for a blacklist row's button: it forwards the row view, the friend fixed at
 * construction and the owning adapter's type to the adapter's OnFriendClickListener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.Friend;

class AddFriendClickListener implements View.OnClickListener {
    final Friend           friend;
    final BlackListAdapter owner;
    final View             view;

    AddFriendClickListener(BlackListAdapter owner, View view, Friend friend) {
        this.owner = owner;
        this.view = view;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onClick(view, friend, owner.type);
    }
}
