/*
 * Keeps the adapter's selection map in step with one row's checkbox: checking adds the friend
 * under its user id and unchecking removes it.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.model.SelectFriend;

class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FriendPickAdapter adapter;
    final SelectFriend friend;

    FriendCheckListener(FriendPickAdapter adapter, SelectFriend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Entries are keyed by user id, so checking the same friend again replaces the entry
        // instead of adding a duplicate.
        if (isChecked) {
            adapter.selectedItems.put(friend.getUserId(), friend);
        } else {
            adapter.selectedItems.remove(friend.getUserId());
        }
    }
}
