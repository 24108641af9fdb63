/*
 * Shows a tree of ListItems in a RecyclerView as one flat list. The constructor registers itself
 * as the root group's listener and flattens the tree. Item changes become single-row updates,
 * while structure changes schedule a full rebuild through the handler. View types are item class
 * hash codes, and viewTypes maps each one to a sample item that inflates rows of that type.
 */
package cn.Velmeria.PhonePlus.widget;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter implements ItemChangeListener {
	private ItemGroup root;
	private List<ListItem> items;
	private SparseArray<ListItem> viewTypes;
	/**
	 * Built with the no-argument constructor, so the adapter must be created on a thread that has
	 * a Looper, and rebuilds run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Kept as one instance so that a pending rebuild can be removed before a new one is posted.
	 */
	private Runnable rebuildTask = new RebuildRunnable(this);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ItemViewHolder) holder, position);
	}

	public ItemAdapter(ItemGroup group) {
		this.root = group;
		items = new ArrayList<>();
		viewTypes = new SparseArray<>();
		root.setListener(this);
		rebuild();
	}

	final void rebuild() {
		List<ListItem> items = new ArrayList<>(this.items.size());
		SparseArray<ListItem> viewTypes = new SparseArray<>(this.viewTypes.size());
		collectItems(items, viewTypes, root);
		this.viewTypes = viewTypes;
		this.items = items;
		notifyDataSetChanged();
	}

	// Flattens the group tree; empty sub-groups are skipped and each item class maps to one view type.
	private void collectItems(List<ListItem> items, SparseArray<ListItem> viewTypes, ItemGroup group) {
		int size = group.getChildCount();
		for (int i = 0; i < size; i++) {
			ListItem item = group.getChild(i);
			ItemGroup childGroup = null;
			if (item instanceof ItemGroup) {
				childGroup = (ItemGroup) item;
			}

			if (childGroup != null && childGroup.getChildCount() <= 0) {
				continue;
			}

			if (item.getLayoutResId() > 0) {
				items.add(item);

				// Because the key is the class and the check looks for this exact instance, a
				// later item of the same class replaces the stored sample.
				int hashCode = item.getClass().hashCode();
				if (viewTypes.indexOfValue(item) < 0) {
					viewTypes.put(hashCode, item);
				}
			}

			if (childGroup != null) {
				collectItems(items, viewTypes, childGroup);
			}
		}
	}

	@Override
	public void onItemChanged(ListItem item) {
		if (item == root) {
			notifyDataSetChanged();
		} else {
			// Items that are not shown, such as groups without a layout, give -1 and are ignored.
			int position = items.indexOf(item);
			if (position >= 0) {
				notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onStructureChanged(ListItem item) {
		// Merges bursts of changes: adding three children in a row posts three times, but each
		// post removes the previous one, so only one rebuild runs.
		handler.removeCallbacks(rebuildTask);
		handler.post(rebuildTask);
	}

	public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
		ListItem item = viewTypes.get(viewType);
		if (item == null) {
			return null;
		}

		ItemHolder holder = item.createViewHolder(parent);
		return new ItemViewHolder(holder);
	}

	public void bindHolder(ItemViewHolder holder, int position) {
		ListItem item = this.getItemAt(position);
		item.bindViewHolder(holder.item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return this.getItemAt(position).getClass().hashCode();
	}

	private ListItem getItemAt(int position) {
		return items.get(position);
	}
}
