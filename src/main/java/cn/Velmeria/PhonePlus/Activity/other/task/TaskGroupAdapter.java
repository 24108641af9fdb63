/*
 * List item for a group header that shows a title. It inflates task_group, wraps the root view,
 * which must be a TextView, in a TaskGroupViewHolder, and sets the title when bound.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.widget.ItemGroup;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

class TaskGroupAdapter extends ItemGroup {
    private CharSequence groupTitle;

    public TaskGroupAdapter(Context context) {
        super(context);
    }
    
    public void setGroupTitleRes(int resId) {
        // The text is resolved once here, so the title stays fixed until this method is called
        // again.
        this.groupTitle = getContext().getText(resId);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.task_group;
    }
    
    protected TaskGroupViewHolder createGroupHolder(ViewGroup root, View view) {
        return new TaskGroupViewHolder((TextView) view);
    }

    protected void bindGroupHolder(TaskGroupViewHolder holder) {
        // A title that was never set binds null, which TextView shows as empty text.
        holder.titleView.setText(groupTitle);
    }

    @Override
    protected void bindItem(ItemHolder holder) {
        bindGroupHolder((TaskGroupViewHolder) holder);
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup root, View view) {
        return createGroupHolder(root, view);
    }

}
