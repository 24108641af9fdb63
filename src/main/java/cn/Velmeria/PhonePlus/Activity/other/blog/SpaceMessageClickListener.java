/*
 * When the send-message button is clicked, opens the single-message detail screen for the space's
 * userId, with the activity as the starting context.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;

/**
 * 空间中的发消息按钮点击监听
 * 
 */
class SpaceMessageClickListener implements View.OnClickListener {
	final SpaceAct activity;

	SpaceMessageClickListener(SpaceAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SingleMessageDetailAct.start(activity, activity.userId);
	}
}
