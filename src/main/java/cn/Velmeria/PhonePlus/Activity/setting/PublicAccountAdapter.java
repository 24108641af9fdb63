/*
 * Adapts act.publicAccounts for a list of subscribed public accounts. Each row shows an avatar, a
 * name and a description, and a click opens that account's details. The adapter keeps no copy, so
 * count and rows always read the activity's current list, and a newly assigned list appears on the
 * next refresh.
 */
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

public class PublicAccountAdapter extends BaseAdapter {
    final MyPublicAccountAct activity;
    private Context _context;

    public PublicAccountAdapter(MyPublicAccountAct act, Context context) {
        super();
        activity = act;
        _context = context;
    }

    @Override
    public int getCount() {
        return activity.publicAccounts.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the account id rather than the PublicAccountInfo object.
        PublicAccountInfo item = activity.publicAccounts.get(i);
        return item.getAccountId();
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PublicAccountViewHolder holder;
        // Views are inflated once and then reused. The holder and its click listener are created
        // only for a new view and recovered through the tag afterwards.
        if (convertView == null) {
            convertView = View.inflate(_context, LayoutIds.view_my_public_account_item, null);
            holder = new PublicAccountViewHolder(activity);
            holder.avatarView = (SimpleAsyncImageView) convertView.findViewById(
            		ViewIds.my_public_account_item_avatar);
            holder.nameView = (TextView) convertView.findViewById(
            		ViewIds.my_public_account_item_name);
            holder.describeView = (TextView) convertView.findViewById(
            		ViewIds.my_public_account_item_describe);

            holder.clickListener = new PublicAccountItemClickListener(activity);
            convertView.setOnClickListener(holder.clickListener);
            convertView.setTag(holder);
        }
        else {
            holder = (PublicAccountViewHolder) convertView.getTag();
        }

        PublicAccountInfo item = activity.publicAccounts.get(i);
        // The reused listener's position field is overwritten with this row's account id on every
        // bind; without this a recycled row would open the account it showed before.
        holder.clickListener.position = item.getAccountId();
        AvatarImageLoader.displayAvatarById(holder.avatarView, item.getAccountId());
        holder.nameView.setText(item.getAccountName());
        holder.describeView.setText(item.getAccountDesc());
        return convertView;
    }
}
