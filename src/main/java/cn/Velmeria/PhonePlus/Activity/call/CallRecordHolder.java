/*
 * Row view holder for a call-record list that looks up each row's child views once, when the row
 * is created, so binding code can reuse the stored references instead of searching the view tree
 * again.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

public class CallRecordHolder extends RecyclerView.ViewHolder {
	/**
	 * The view fields are package-private, so code in this package can read and fill them directly
	 * without accessors.
	 */
	TextView userName;
	TextView phoneNumber;
	TextView callTime;
	TextView callState;
	ImageView callMark;
	AvatarGroupView avatarGroup;

	public CallRecordHolder(View itemView) {
		super(itemView);

		avatarGroup = (AvatarGroupView) ViewUtils.findView(itemView, ViewIds.avatarGroupView);
		userName = (TextView) ViewUtils.findView(itemView, ViewIds.user_name);
		phoneNumber = (TextView) ViewUtils.findView(itemView, ViewIds.phone_number);
		callTime = (TextView) ViewUtils.findView(itemView, ViewIds.call_time);
		callState = (TextView) ViewUtils.findView(itemView, ViewIds.call_state);
		callMark = (ImageView) ViewUtils.findView(itemView, ViewIds.call_mark);
	}
}
