/*
 * Holds the views of one task row: tip, name, action button, avatar and red dot. They are found
 * once by id so TaskListAdapter can bind them.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

class TaskItemViewHolder extends ItemHolder {
    public TextView tipView;
    public TextView nameView;
    public TextView buttonView;
    public ImageView avatarView;
    public ImageView redDotView;

    public TaskItemViewHolder(View itemView) {
        super(itemView);
        this.tipView = (TextView) itemView.findViewById(ViewIds.task_tip);
        this.nameView = (TextView) itemView.findViewById(ViewIds.task_name);
        this.buttonView = (TextView) itemView.findViewById(ViewIds.task_btn);
        this.avatarView = (ImageView) itemView.findViewById(ViewIds.task_avatar);
        // Looks up the id ViewIds.red_rot exactly as spelled.
        this.redDotView=(ImageView)itemView.findViewById(ViewIds.red_rot);
    }
}
