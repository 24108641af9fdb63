/*
 * Hides the soft keyboard whenever the contact list's scroll state changes, so starting to scroll
 * dismisses it; position updates during a scroll are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.widget.AbsListView;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class ContactScrollListener implements AbsListView.OnScrollListener {
	final ChatroomInviteMemberActEx activity;

	ContactScrollListener(ChatroomInviteMemberActEx activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		DeviceUtil.hideSoftInput(activity.asBaseActivity());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
