/*
 * Feeds the invite-member screen's sticky-header list from the activity's displayContacts, reusing
 * row views through an InviteContactViewHolder stored as the view tag. Each row shows avatar,
 * name, optional phone number, an online icon and a checkbox that mirrors the activity's
 * selection. Each bind also gets a fresh InviteMemberClickListener tied to its position. Section
 * headers come from the first character of the matching entry in the activity's sortKeyList.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class ContactListAdapter extends BaseAdapter implements StickyHeaderAdapter {

	final ChatroomInviteMemberActEx activity;
	private LayoutInflater inflater = null;

	public ContactListAdapter(ChatroomInviteMemberActEx activity, Context context) {
		super();
		this.activity = activity;
		inflater = activity.asBaseActivity().getLayoutInflater();
	}

	@Override
	public int getCount() {
		// The row count follows displayContacts, so whoever changes that list must notify the
		// adapter afterwards.
		return activity.displayContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteContactViewHolder viewHolder;

		// Only a new row inflates the layout and looks up its child views; a recycled row reuses
		// the holder saved in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.view_select_friends_item, parent, false);
			viewHolder = new InviteContactViewHolder(this);
			viewHolder.avatar = (ImageView) convertView.findViewById(ViewIds.friend_avatar);
			viewHolder.nameText = (TextView) convertView.findViewById(ViewIds.friend_name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(ViewIds.selected);
			viewHolder.telText = (TextView) convertView.findViewById(ViewIds.friend_number);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(ViewIds.online_state);
			viewHolder.itemView = convertView.findViewById(ViewIds.friend_item_layout);
			viewHolder.vipIcon = (ImageView) convertView.findViewById(ViewIds.register);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InviteContactViewHolder) convertView.getTag();
		}

		SelectContact data = activity.displayContacts.get(position);

		// A positive user id marks a registered user: the badge shows and the avatar is loaded by
		// user id. Otherwise the avatar comes from the system contact id and name.
		ViewUtils.setVisible(viewHolder.vipIcon, data.getUserId() > 0);

		if (data.getUserId() > 0) {
			AvatarImageLoader.displayAvatarWidget(viewHolder.avatar, activity.displayContacts.get(position).getUserId());
		} else {
			AvatarImageLoader.displayContactAvatar(viewHolder.avatar, data.getSysId(), data.getName());
		}
		viewHolder.nameText.setText(data.getName());
		viewHolder.checkBox.setChecked(activity.isSelected(data));
		if (!StringUtils.isBlank(data.getTel())) {
			ViewUtils.setVisible(viewHolder.telText, true);
			viewHolder.telText.setText(data.getTel());
		} else {
			ViewUtils.setVisible(viewHolder.telText, false);
		}
		// The icon shows only when online. Net status 1 and 3 both use the phone icon, 2 uses the
		// Wi-Fi icon, and any other value hides it.
		if (data.getOnlineStatus() > 0) {
			viewHolder.statusIcon.setVisibility(View.VISIBLE);
			int netStatus = data.getNetStatus();
			if (data.getNetStatus() == 1) {
				viewHolder.statusIcon.setImageResource(DrawableResources.ic_friend_list_phone_online);
			} else if (netStatus == 2) {
				viewHolder.statusIcon.setImageResource(DrawableResources.ic_friend_list_wifi_online);
			} else if (netStatus == 3) {
				viewHolder.statusIcon.setImageResource(DrawableResources.ic_friend_list_phone_online);
			} else {
				viewHolder.statusIcon.setVisibility(View.GONE);
			}
		} else {
			viewHolder.statusIcon.setVisibility(View.GONE);
		}

		// A new listener is set on every bind so a recycled row acts on its current position, not
		// the one it was first created for.
		viewHolder.itemView.setOnClickListener(new InviteMemberClickListener(this, position, viewHolder));

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (null == textView) {
			textView = (TextView) inflater.inflate(LayoutIds.view_contact_sticky_header, parent, false);
		}
		char section = (char) getHeaderId(position);
		if (section < '\u001b' || section > 'Z') {
			section = '#';
		}
		// 排序键首字符为 '\u001b' 的一组单独显示为常用联系人
		if (section == '\u001b') {
			textView.setText(StringResources.chang_yong_lian_xi_ren);// 常用联系人
		} else {
			textView.setText(String.valueOf(section));
		}

		return textView;
	}

	@Override
	public long getHeaderId(int position) {
		// A null or empty sort key yields id 0, which getHeaderView places under '#'.
		String key = activity.sortKeyList.get(position);
		if (key == null || key.length() == 0) {
			return 0;
		}

		return key.charAt(0);
	}
}
