/*
 * A ListItem that holds ordered children and draws no row of its own, because its layout id is 0.
 * Adding a child sets this group's forwarder as that child's listener. Events from the child then
 * travel up to whatever listener this group has, ending at the adapter for the root.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup<VH extends ItemHolder> extends ListItem<VH> {
	private List<ListItem> children;
	private final ItemChangeListener listener = new GroupChangeForwarder(this);
	public ItemGroup(Context context) {
		super(context);
		children = new ArrayList<>();
	}

	public int getChildCount() {
		return children.size();
	}

	public ListItem getChild(int index) {
		return children.get(index);
	}

	public void addChild(ListItem child) {
		// Null and already-present children are ignored without an error, and a subclass can
		// reject a child through acceptsChild.
		if (child != null && !children.contains(child)) {
			if (acceptsChild(child)) {
				child.setListener(listener);
				children.add(child);
				notifyStructureChanged();
			}
		}
	}

	public void clearChildren() {
		children.clear();
		notifyStructureChanged();
	}

	protected boolean acceptsChild(ListItem child) {
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	protected VH newViewHolder(ViewGroup parent, View raw) {
		return null;
	}

	@Override
	protected void bindItem(VH holder) {

	}
}
