/*
 * Handles a tap on a friend row. In multi-choice mode it toggles the row's checkbox, stays within
 * maxCount and reports the new count. In single-choice mode it only reports the tapped user id.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.SelectFriend;

class FriendClickListener implements View.OnClickListener {
    final FriendPickAdapter adapter;
    final FriendViewHolder holder;
    final SelectFriend friend;

    FriendClickListener(FriendPickAdapter adapter, FriendViewHolder holder, SelectFriend friend) {
        this.adapter = adapter;
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.singleChoice) {
            if (!holder.checkBox.isChecked()) {
                // Checking goes through setChecked, so FriendCheckListener updates selectedItems.
                // When the cap is reached, a toast shows the limit instead.
                if (adapter.selectedItems.size() < adapter.maxCount){
                    holder.checkBox.setChecked(true);
                }else {
                    Toast.makeText(adapter.context, adapter.context.getResources().getString(StringResources.zui_duo_xuan_ze_ge, adapter.maxCount), Toast.LENGTH_SHORT).show();
                }
            }else {
                holder.checkBox.setChecked(false);
            }
            // This runs after every toggle attempt, including one refused at the cap, so the
            // listener may receive an unchanged count.
            if (adapter.listener != null)
                adapter.listener.onSelectedCountChanged(adapter.selectedItems.size());
        }else {
            if (adapter.listener != null)
                adapter.listener.onSingleChoiceClicked(friend.getUserId());
        }
    }
}
