package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;

/**
 * The found public accounts; a tap opens the account's home page.
 */
class SearchResultAdapter extends BaseAdapter implements View.OnClickListener {
	final PublicAccountSearchAct activity;
	final Context context;

	SearchResultAdapter(PublicAccountSearchAct activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, LayoutIds.view_search_public_account_item, null);
		}
		PublicAccountInfo account = activity.accounts.get(position);
		AvatarImageLoader.displayAvatarById((SimpleAsyncImageView) convertView.findViewById(ViewIds.search_public_account_item_avatar), account.getAccountId());
		((TextView) convertView.findViewById(ViewIds.search_public_account_item_name)).setText(account.getAccountName());
		View row = convertView.findViewById(ViewIds.search_public_account_item_rl);
		row.setTag(account.getAccountId());
		row.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		PublicAccountDetailAct.start(activity, (Integer) v.getTag());
	}
}
