/*
 * Shows one action label whose meaning follows editMode: setting a remark name when true, adding a
 * friend when false. The holder's LabelClickListener reads editMode and labelIndex when the click
 * happens and calls onEditRemark or onAddFriend. So setEditMode changes both the shown text and
 * the action taken.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

public class LabelAdapter extends ListItem {
    /**
     * Passed unchanged to the listener so it can tell which label was clicked; fixed for the life
     * of the adapter.
     */
    final int labelIndex;
    boolean editMode;
    /**
     * May be null, in which case clicks do nothing.
     */
    LabelActionListener actionListener;

    public LabelAdapter(Context context, LabelActionListener listener, int labelIndex) {
        super(context);
        this.actionListener = listener;
        this.labelIndex = labelIndex;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyItemChanged();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.contact_detail_edit_label_item;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createLabelHolder(parent, convertView);
    }

    protected LabelHolder createLabelHolder(ViewGroup parent, View convertView) {
        // The cast needs the layout's root view to be the TextView itself.
        return new LabelHolder(this, (TextView)convertView);
    }

    protected void bindLabelHolder(LabelHolder holder) {
        if (editMode){
            holder.textView.setText(StringResources.she_zhi_bei_zhu_ming);
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_contact_edit_selector, 0, 0 , 0);
        }
        else {
            holder.textView.setText(StringResources.jia_wei_hao_you);
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_contact_add_friend_selector, 0, 0 , 0);
        }
    }

    @Override
    protected void bindItem(ItemHolder viewHolder) {
        bindLabelHolder((LabelHolder) viewHolder);
    }
}
