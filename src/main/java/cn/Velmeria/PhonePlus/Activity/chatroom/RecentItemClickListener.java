package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

/**
 * A recent host: the host id goes into the search field and that conference is joined again.
 */
class RecentItemClickListener implements View.OnClickListener {
	final ChatroomSearchAct activity;
	final int userId;

	RecentItemClickListener(ChatroomSearchAct activity, int userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText(String.valueOf(userId));
		activity.search(true);
	}
}
