/*
 * Toggles a friend row's checkbox when the row is clicked and reports the result to the adapter's
 * SelectionListener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.SelectFriend;

class SelectFriendClickListener implements View.OnClickListener {
    final SelectFriend           friend;
    final SelectFriendViewHolder holder;
    final SelectFriendAdapter    owner;

    SelectFriendClickListener(SelectFriendAdapter owner, SelectFriendViewHolder holder, SelectFriend friend) {
        this.owner = owner;
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if (!holder.checkBox.isChecked()) {
            // Checking needs approval from canSelect with the current count, and with no listener
            // any friend can be checked; unchecking is never refused.
            if (owner.listener == null || owner.listener.canSelect(friend, owner.selectedFriends.size())) {
                holder.checkBox.setChecked(true);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        // Runs after setChecked, whose check listener has already updated the array, so the count
        // is the new one: an allowed click with 2 selected reports true and 3, while a refused
        // click reports false and the unchanged count.
        if (owner.listener != null) {
            owner.listener.onSelectChanged(friend, holder.checkBox.isChecked());
            owner.listener.onCountChanged(owner.selectedFriends.size());
        }
    }
}
