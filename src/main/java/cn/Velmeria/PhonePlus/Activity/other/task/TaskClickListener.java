/*
 * Click handler for a task row's button that passes the click on to the row's OnTaskClickListener.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class TaskClickListener extends ExtendOnClickListener {
    final TaskListAdapter owner;
    final TaskItemViewHolder holder;
    
    TaskClickListener(TaskListAdapter group, TaskItemViewHolder holder) {
        this.owner = group;
        this.holder = holder;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // Reads the task item from the holder at click time rather than from the owner field.
        TaskListAdapter item = (TaskListAdapter) holder.getOwner();
        // Drops the click when the network is unavailable, the user is offline, the click is
        // repeated, or no item or listener is set.
        if (!networkAvailable || !online || repeated || item == null || item.taskClickListener == null) {
            return;
        }
        item.taskClickListener.onTaskClick(item);
    }

}
