/*
 * Holds one seat's avatar, name, mask and avatar container. It also builds the pulse ripple
 * background, which SeatAdapter puts back on occupied seats and removes from empty ones.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.drawables.PulseRippleDrawable;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class SeatHolder extends RecyclerView.ViewHolder {

	public PulseRippleDrawable roundDrawable;
	ImageView avatar;
	TextView name;
	ImageView avatarMask;
	View avatarLayout;

	public SeatHolder(View itemView) {
		super(itemView);

		avatar = (ImageView) ViewUtils.findView(itemView, ViewIds.avatar);
		name = (TextView) ViewUtils.findView(itemView, ViewIds.name);
		avatarMask = (ImageView) ViewUtils.findView(itemView, ViewIds.avatar_mask);
		avatarLayout = ViewUtils.findView(itemView, ViewIds.avatar_layout);

		// The ripple radius is half the avatar's layout width, for example 60 px for a 120 px
		// avatar. The avatar's layout params must therefore carry a fixed pixel width.
		int relSize = avatar.getLayoutParams().width / 2;
		int hideSize = DeviceUtil.dpToPx(avatar.getContext(), 10.0F) + relSize;
		roundDrawable = new PulseRippleDrawable(0xff21ff84, relSize);

		ViewUtils.setBackgroundCompat(avatarLayout, roundDrawable);
	}
}
