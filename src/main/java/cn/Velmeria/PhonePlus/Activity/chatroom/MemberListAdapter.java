package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.RemarkManager;

/**
 * Online members in three groups (speakers, audience, blacklist), each headed by a label with its
 * size. The host, whose id the screen was opened with, can tap another member to remove them or
 * to put them on or take them off the blacklist.
 */
class MemberListAdapter extends BaseAdapter implements View.OnClickListener {
	final ChatroomOnlineAct activity;
	final Context context;

	MemberListAdapter(ChatroomOnlineAct activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.allMembers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.allMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, LayoutIds.view_chatroom_online_item, null);
		}
		MemberInfo info = activity.allMembers.get(position);
		int speakCount = activity.speakMembers.size();
		int audienceCount = activity.audienceMembers.size();

		TextView label = (TextView) convertView.findViewById(ViewIds.chatroom_online_item_lable);
		if (position == 0 && speakCount > 0) {
			label.setText(context.getString(StringResources.fa_yan_ren_shu_d_r, speakCount));
			label.setVisibility(View.VISIBLE);
		} else if (position == speakCount && audienceCount > 0) {
			label.setText(context.getString(StringResources.pang_ting_ren_shu_d_r, audienceCount));
			label.setVisibility(View.VISIBLE);
		} else if (position == speakCount + audienceCount) {
			label.setText(context.getString(StringResources.hei_ming_dan_d_ren, activity.blackMembers.size()));
			label.setVisibility(View.VISIBLE);
		} else {
			label.setVisibility(View.GONE);
		}

		AvatarImageLoader.displayUserAvatar((SimpleAsyncImageView) convertView.findViewById(ViewIds.chatroom_online_item_avatar), info.getUserId());
		RemarkManager.bindRemark(info.getUserId(), (TextView) convertView.findViewById(ViewIds.chatroom_online_item_name), info.getUserName());
		convertView.findViewById(ViewIds.chatroom_online_item_host).setVisibility(info.getUserId() == activity.userId ? View.VISIBLE : View.GONE);

		View row = convertView.findViewById(ViewIds.chatroom_online_item_rl);
		row.setTag(position);
		row.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		final int position = (Integer) v.getTag();
		MemberInfo info = activity.allMembers.get(position);
		if (LoginSession.getInstance().getMasterInfo().getUserId() != activity.userId || info.getUserId() == activity.userId) {
			return;
		}
		String[] items = {
				context.getString(StringResources.ti_chu),
				context.getString(info.getStatus() == 2 ? StringResources.qu_xiao_hei_ming_dan : StringResources.jia_ru_hei_ming_dan) };
		new AlertDialog.Builder(activity).setItems(items, new MemberActionListener(activity, position)).show();
	}
}
