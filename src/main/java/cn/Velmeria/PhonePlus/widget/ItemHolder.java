/*
 * Holds the inflated row view for one item; owner is set to the bound item each time
 * ListItem.bindViewHolder runs.
 */
package cn.Velmeria.PhonePlus.widget;

import android.view.View;

public abstract class ItemHolder {
	public final View itemView;
	ListItem owner;

	public ItemHolder(View itemView) {
		if (itemView == null) {
			throw new IllegalArgumentException("itemView may not be null");
		}
		this.itemView = itemView;
	}

	public ListItem getOwner() {
		return owner;
	}
}
