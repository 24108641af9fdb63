/*
 * Handles a click in the chat top fragment by asking the shared ServiceHelper instance to request
 * missed calls; the clicked view is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class ChatTopClickListener implements View.OnClickListener {
	final ChatTopFragment fragment;

	ChatTopClickListener(ChatTopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ServiceHelper.getInstance().requestMissedCalls();
	}
}
