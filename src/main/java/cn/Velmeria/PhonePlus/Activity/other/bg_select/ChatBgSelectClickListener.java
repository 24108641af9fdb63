/*
 * On click, opens the chat background download screen for the selecting activity's userId, using
 * the application context.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.view.View;

class ChatBgSelectClickListener implements View.OnClickListener {

	final ChatBgSelectAct activity;

	ChatBgSelectClickListener(ChatBgSelectAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatBgDownAct.start(activity.getAppContext(), activity.userId);
	}

}
