/*
 * Shows countries in a list grouped by each item's firstKey, with items expected in an order that
 * keeps equal keys adjacent. A letter header appears on the first row of each group and the
 * divider is hidden on the last row of a group, both decided by comparing with the neighbouring
 * items. getPositionByFirstKey lets a caller jump to a group.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.CountryItem;

/**
 * 选择国家列表数据适配器
 * 
 */

public class CountryAdapter extends SimpleListAdapter<CountryItem> {

	public CountryAdapter(Context context) {
		super(context);
	}

	/**
	 * Linear scan returning the first index whose firstKey equals ch, which is that group's header
	 * row; -1 when no item has the key.
	 */
	public synchronized int getPositionByFirstKey(char ch) {
		for (int i = 0; i < getItems().size(); i++) {
			if (getItems().get(i).firstKey == ch) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View newView(LayoutInflater inflater, int position,
			CountryItem item, ViewGroup group) {
		View view = inflater.inflate(LayoutIds.select_country_item, group,
				false);
		CountryViewHolder holder = new CountryViewHolder(this);
		holder.firstCharView = (TextView) view
				.findViewById(ViewIds.country_first_char);
		holder.nameView = (TextView) view
				.findViewById(ViewIds.country_item_text);
		holder.codeView = (TextView) view
				.findViewById(ViewIds.country_item_text_code);
		holder.divider = view.findViewById(ViewIds.country_item_line);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int position, CountryItem item) {
		CountryViewHolder holder = (CountryViewHolder) view.getTag();
		if (position > 0) {
			CountryItem lastItem = getItem(position - 1);
			if (lastItem.firstKey != item.firstKey) {
				holder.firstCharView.setVisibility(View.VISIBLE);
				holder.firstCharView.setText(item.firstKey + "");
			} else {
				holder.firstCharView.setVisibility(View.GONE);
			}
		} else {
			holder.firstCharView.setVisibility(View.VISIBLE);
			holder.firstCharView.setText(item.firstKey + "");
		}
		// The last row overall keeps its divider; inner rows hide it when the next item starts a
		// new group.
		if (position < getCount() - 1) {
			CountryItem nextItem = getItem(position + 1);
			if (nextItem.firstKey != item.firstKey) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Splits at the first "(": "Chile(+56)" gives name "Chile" and code "(+56)"; without a
		// bracket the code stays empty.
		int index = item.countryName.indexOf("(");
		String name = "";
		String code = "";
		if (index != -1) {
			name = item.countryName.substring(0, index);
			code = item.countryName.substring(index);
		} else {
			name = item.countryName;
		}
		holder.nameView.setText(name);
		holder.codeView.setText(code);
	}

}
