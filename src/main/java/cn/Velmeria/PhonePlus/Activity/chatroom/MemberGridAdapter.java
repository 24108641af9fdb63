package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.RemarkManager;

/**
 * The mic seats of the hall. A seat with user id 0 is empty. The avatar ring is tagged with the
 * user id, which the hall's speaking animation looks up.
 */
class MemberGridAdapter extends BaseAdapter {
	final ChatroomHallAct activity;
	final Context context;

	MemberGridAdapter(ChatroomHallAct activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.members.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, LayoutIds.view_chatroom_hall_item, null);
		}
		MemberInfo info = activity.members.get(position);
		ImageView avatarBg = (ImageView) convertView.findViewById(ViewIds.chatroom_item_avatar_bg);
		avatarBg.setTag(info.getUserId());
		SimpleAsyncImageView avatar = (SimpleAsyncImageView) convertView.findViewById(ViewIds.chatroom_item_avatar);
		TextView name = (TextView) convertView.findViewById(ViewIds.chatroom_item_name);
		if (info.getUserId() != 0) {
			AvatarImageLoader.displayUserAvatar(avatar, info.getUserId());
			RemarkManager.bindRemark(info.getUserId(), name, info.getUserName());
		} else {
			avatar.setImageDrawable(null);
			name.setText("");
		}
		return convertView;
	}
}
