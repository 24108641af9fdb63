/*
 * Base for every row in an item tree. Each item has one listener, set by its parent group, or by
 * the adapter for the root. The notify methods pass this item up that chain. Subclasses supply a
 * layout id, build a holder from the inflated view, and fill the holder on bind.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListItem<VH extends ItemHolder> {
	private Context context;
	private ItemChangeListener listener;

	public ListItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	final void setListener(ItemChangeListener listener) {
		this.listener = listener;
	}

	protected void notifyItemChanged() {
		dispatchItemChanged(this);
	}

	final void dispatchItemChanged(ListItem item) {
		if (listener != null) {
			listener.onItemChanged(item);
		}
	}

	protected void notifyStructureChanged() {
		dispatchStructureChanged(this);
	}

	final void dispatchStructureChanged(ListItem item) {
		if (listener != null) {
			listener.onStructureChanged(item);
		}
	}

	public final ItemHolder createViewHolder(ViewGroup parent) {
		View raw = null;
		int resId = getLayoutResId();
		if(resId != 1) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE
			);
			raw = inflater.inflate(resId, parent, false);
		}

		return newViewHolder(parent, raw);
	}

	public final void bindViewHolder(ItemHolder holder) {
		// Records the bound item on the holder. The cast assumes an item of the same class built
		// the holder, since view types are keyed by class.
		holder.owner = this;
		bindItem((VH)holder);
	}

	protected abstract int getLayoutResId();
	protected abstract VH newViewHolder(ViewGroup parent, View raw);
	protected abstract void bindItem(VH holder);
}
