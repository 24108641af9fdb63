/*
 * UI-thread task that rebuilds the chatroom's combined member list as speakers followed by contact
 * members, then hands it to the adapter. It does nothing when get() returns no activity.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class RefreshMemberListTask extends ValueRunnable<ChatroomAct>{
	final RoomMemberHandler handler;
	
	RefreshMemberListTask(RoomMemberHandler memberHandler,ChatroomAct act){
		super(act);
		handler = memberHandler;
	}

	@Override
	public void run() {
		ChatroomAct act = get();
		if(act == null){
			return;
		}
		act.allMembers.clear();
		act.allMembers.addAll(act.speakers);
		act.allMembers.addAll(act.contactMembers);
		act.adapter.setMembers(act.allMembers);	
	}

}
