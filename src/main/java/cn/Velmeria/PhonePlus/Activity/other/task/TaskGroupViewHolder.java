/*
 * Holder for a group header whose whole view is the title TextView.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.widget.ItemHolder;

class TaskGroupViewHolder extends ItemHolder {
    TextView titleView;

    public TaskGroupViewHolder(TextView itemView) {
        super(itemView);
        this.titleView = itemView;
    }
}
