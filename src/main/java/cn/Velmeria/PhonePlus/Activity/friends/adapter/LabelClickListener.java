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
        // Reads through holder.owner2, which LabelHolder sets to the same adapter as owner. The
        // mode is checked at click time.
        if (holder.owner2.actionListener != null){
            if (holder.owner2.editMode){
                holder.owner2.actionListener.onEditRemark(holder.owner2.labelIndex);
            }
            else {
                holder.owner2.actionListener.onAddFriend(holder.owner2.labelIndex);
            }
        }
    }
}
