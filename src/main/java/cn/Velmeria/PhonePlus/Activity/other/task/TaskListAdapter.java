/*
 * Represents one task row. It holds the task and its display settings, and each display setter
 * calls notifyItemChanged so the row is bound again. createTaskHolder builds a TaskItemViewHolder
 * and attaches TaskClickListener to its button; that listener calls the OnTaskClickListener set
 * here. bindTaskItem then copies the fields onto the holder's views.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.TaskInfo;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

/**
 * List item showing a single task.
 */
class TaskListAdapter extends ListItem {
    /**
     * Must be set before the row is bound, because bindTaskItem reads it without a null check.
     */
    private TaskInfo task;
    private int iconRes;
    private int btnTextRes;
    /**
     * Until a setter changes them, the button starts enabled and the red dot hidden.
     */
    private boolean buttonEnabled = true;
    private boolean redDotVisible = false;
    OnTaskClickListener taskClickListener;
    
    public TaskListAdapter(Context context) {
        super(context);
    }
    
    public TaskInfo getTask() {
        return task;
    }

    public void setTask(TaskInfo task) {
        this.task = task;
        notifyItemChanged();
    }

    public void setIconRes(int resId) {
        this.iconRes = resId;
        notifyItemChanged();
    }

    public void setBtnTextRes(int resId) {
        this.btnTextRes = resId;
        notifyItemChanged();
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public void setButtonEnabled(boolean enabled) {
        this.buttonEnabled = enabled;
        notifyItemChanged();
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    public void setRedDotVisible(boolean visible) {
        this.redDotVisible = visible;
        notifyItemChanged();
    }

    
    /**
     * Unlike the other setters this does not rebind the row, because TaskClickListener reads the
     * listener only at click time.
     */
    public void setOnTaskClickListener(OnTaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.view_task_item;
    }

    protected TaskItemViewHolder createTaskHolder(ViewGroup root, View view) {
        TaskItemViewHolder holder = new TaskItemViewHolder(view);
        // Each new holder gets its own click listener, which uses toast alerts built from this
        // item's context.
        holder.buttonView.setOnClickListener(new TaskClickListener(this, holder).setAlert(ExtendOnClickListener.EAlertType.TOAST, getContext()));
        return holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void bindItem(ItemHolder holder) {
        bindTaskItem((TaskItemViewHolder) holder);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void bindTaskItem(TaskItemViewHolder holder) {
        TaskInfo task = this.task;
        // The tip text comes from the TaskType that matches the task's taskSn; if no type matches,
        // the tip is hidden.
        TaskType type = TaskType.ofTaskId(task.taskSn);
        if (type != null) {
            type.setGift(holder.tipView, task);
        } else {
            ViewUtils.setVisibilityIfChanged(holder.tipView, View.GONE);
        }
        holder.nameView.setText(task.getTaskName());
        holder.buttonView.setEnabled(buttonEnabled);
        // GONE also removes the dot's space from the layout, not just its drawing.
        holder.redDotView.setVisibility(redDotVisible ? View.VISIBLE : View.GONE);
        holder.avatarView.setImageResource(iconRes);
        // A state of 1 or more shows ling_qu instead of btnTextRes.
        if(task.getState()>=1){
            holder.buttonView.setText(getContext().getString(StringResources.ling_qu));
        }else{
            // For state 0 or below, the caller-chosen button text is shown through its resource
            // id.
            holder.buttonView.setText(btnTextRes);
        }
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup root, View view) {
        return createTaskHolder(root, view);
    }
}
