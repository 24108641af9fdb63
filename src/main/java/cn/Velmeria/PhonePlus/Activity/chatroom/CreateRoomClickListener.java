package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

class CreateRoomClickListener implements View.OnClickListener {
	final ChatroomSearchAct activity;

	CreateRoomClickListener(ChatroomSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatroomCreateAct.start(activity);
	}
}
