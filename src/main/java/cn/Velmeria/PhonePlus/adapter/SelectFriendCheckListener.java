/*
 * Keeps SelectFriendAdapter's selection array in step with one row's checkbox: checking puts the
 * friend under its user id, unchecking removes it, and in both cases the adapter is told to
 * redraw. It does not call the SelectionListener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.model.SelectFriend;

class SelectFriendCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectFriend        friend;
    final SelectFriendAdapter owner;

    SelectFriendCheckListener(SelectFriendAdapter owner, SelectFriend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.selectedFriends.put(friend.getUserId(), friend);
        } else {
            owner.selectedFriends.remove(friend.getUserId());
        }

        owner.notifyDataSetChanged();
    }
}
