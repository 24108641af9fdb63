package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.view.View;

class LabelClickListener implements View.OnClickListener{
    final LabelHolder holder;
    final LabelAdapter owner;

    LabelClickListener(LabelHolder holder, LabelAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reads through holder.labelAdapter, which LabelHolder sets to the same adapter as owner. The
        // mode is checked at click time.
        if (holder.labelAdapter.actionListener != null){
            if (holder.labelAdapter.editMode){
                holder.labelAdapter.actionListener.onEditRemark(holder.labelAdapter.labelIndex);
            }
            else {
                holder.labelAdapter.actionListener.onAddFriend(holder.labelAdapter.labelIndex);
            }
        }
    }
}
