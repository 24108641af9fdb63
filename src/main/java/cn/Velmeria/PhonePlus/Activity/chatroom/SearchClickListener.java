package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final ChatroomSearchAct activity;

	SearchClickListener(ChatroomSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search(false);
	}
}
