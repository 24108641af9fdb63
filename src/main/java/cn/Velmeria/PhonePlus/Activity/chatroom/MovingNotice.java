package cn.Velmeria.PhonePlus.Activity.chatroom;

/**
 * One line of the hall's member notice bar: who entered, left or was removed from the room.
 */
class MovingNotice {
	final ChatroomHallAct activity;
	int userId;
	String userName;
	String action;

	MovingNotice(ChatroomHallAct activity) {
		this.activity = activity;
	}
}
