/*
 * Turns the owning OptionPopupWindow's items array into list rows inflated from pop_item_filter,
 * and marks the row at the window's selectedPosition as activated.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;

class FilterItemAdapter extends BaseAdapter {

	final OptionPopupWindow filterMenu;
	
	FilterItemAdapter(OptionPopupWindow menu) {
		super();
		this.filterMenu = menu;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public int getCount() {
		// A null items array counts as zero rows.
		return filterMenu.items == null ? 0 : filterMenu.items.length;
	}
	
	public CharSequence getItemText(int position) {
		return filterMenu.items == null ? null : filterMenu.items[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView t = (TextView) convertView;
		// Reuses the recycled row when given; convertView must be a TextView this adapter
		// produced.
		if(t == null){
			t = (TextView) filterMenu.inflater.inflate(LayoutIds.pop_item_filter, parent, false);
		}
		
		t.setText(getItemText(position));
		// Reset on every bind so a recycled row does not keep an old selection highlight.
		t.setActivated(filterMenu.selectedPosition == position);
        
        return t;
	}

}
