/*
 * Passes a click on the delete cell of the group settings grid to the adapter's
 * GroupSettingListener, along with that cell's view.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

class ReduceClickListener implements View.OnClickListener {
    final GroupSettingAdapter owner;
    final GroupSettingViewHolder holder;

    ReduceClickListener(GroupSettingAdapter owner, GroupSettingViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time; with no listener set the click is ignored.
        if (owner.listener != null)
            owner.listener.onReduceButtonClick(holder.itemView);
    }
}
