package cn.Velmeria.PhonePlus.Activity.chatroom;

/**
 * One line of the hall's member notice bar: who entered, left or was removed from the room.
 */
class MovingNotice {
	int userId;
	String userName;
	String action;

	MovingNotice(ChatroomHallAct activity) {
	}
}
