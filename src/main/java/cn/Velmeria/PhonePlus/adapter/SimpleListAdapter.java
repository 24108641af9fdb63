/*
 * Base for ListView adapters backed by a List. It answers count and item lookups from the held
 * list. It splits getView into newView, called only when there is no view to reuse, and bindView,
 * called on every request. Subclasses supply those two methods, and setItems swaps the list and
 * notifies observers.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	private List<T> items;

	public SimpleListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public SimpleListAdapter(Context context, List<T> items) {
		this(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// An out-of-range position or a null list gives null, so bindView can receive a null item.
		return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they do not stay attached to an item when the list changes.
		return position;
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		if (convertView == null) {
			convertView = newView(inflater, position, item, parent);
		}
		bindView(convertView, position, item);
		return convertView;
	}

	public Context getContext() {
		return context;
	}

	public List<T> setItems(List<T> items) {
		return setItems(items, false);
	}

	/**
	 * Returns the previous list only when a different list is set, otherwise null. A null list or
	 * invalidate=true calls notifyDataSetInvalidated. Otherwise it calls notifyDataSetChanged,
	 * including when the same list is passed again after an in-place change.
	 */
	public List<T> setItems(List<T> items, boolean invalidate) {
		List<T> old = null;
		if (items != this.items) {
			old = this.items;
			this.items = items;
			if (items == null || invalidate) {
				notifyDataSetInvalidated();
			} else {
				notifyDataSetChanged();
			}
		} else {
			if (invalidate) {
				notifyDataSetInvalidated();
			} else {
				notifyDataSetChanged();
			}
		}
		return old;
	}

	public abstract View newView(LayoutInflater inflater, int position, T item, ViewGroup parent);

	public abstract void bindView(View view, int position, T item);
}
