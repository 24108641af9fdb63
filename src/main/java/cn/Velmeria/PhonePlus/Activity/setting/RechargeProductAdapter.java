package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * One row per recharge product with its price; the tapped row is the selected one.
 */
class RechargeProductAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final RechargeAct activity;

	RechargeProductAdapter(RechargeAct activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.products.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.products[position];
	}

	@Override
	public long getItemId(int position) {
		return activity.products[position].productId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(LayoutIds.view_recharge_item, parent, false);
		}
		((TextView) convertView.findViewById(ViewIds.recharge_money_tv)).setText(String.valueOf(activity.products[position].price));
		convertView.findViewById(ViewIds.recharge_select_iv).setVisibility(position == activity.selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.products.length) {
			activity.selected = position;
			notifyDataSetChanged();
		}
	}
}
