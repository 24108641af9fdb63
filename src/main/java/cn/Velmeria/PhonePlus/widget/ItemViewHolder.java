/*
 * Wraps an ItemHolder as a RecyclerView.ViewHolder over the same item view; the View-only
 * constructor leaves item unset.
 */
package cn.Velmeria.PhonePlus.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
	ItemHolder item;

	public ItemViewHolder(View itemView) {
		super(itemView);
	}

	public ItemViewHolder(ItemHolder holder) {
		super(holder.itemView);
		this.item = holder;
	}

	public ItemHolder getItem() {
		return item;
	}
}
