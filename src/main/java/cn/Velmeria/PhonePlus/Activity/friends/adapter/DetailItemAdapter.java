/*
 * Shows one detail row made of a title string resource and free content text. setItem stores both
 * and asks for a rebind. bindItem casts to DetailItemHolder and copies the two values into its
 * TextViews.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

public class DetailItemAdapter extends ListItem {
    private int titleRes;
    private CharSequence content;

    public DetailItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.contact_detail_item;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createItemHolder(parent, convertView);
    }

    protected DetailItemHolder createItemHolder(ViewGroup parent, View convertView) {
        return new DetailItemHolder(convertView);
    }

    /**
     * titleRes must hold a valid string resource id before the first bind, because setText(int)
     * looks it up; the field starts at 0.
     */
    public void setItem(int titleRes, CharSequence content){
        this.titleRes = titleRes;
        this.content = content;
        notifyItemChanged();
    }

    protected void bindDetailItemHolder(DetailItemHolder holder) {
        holder.titleView.setText(titleRes);
        holder.contentView.setText(content);
    }

    @Override
    protected void bindItem(ItemHolder viewHolder) {
        bindDetailItemHolder((DetailItemHolder) viewHolder);
    }
}
