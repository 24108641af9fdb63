package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Carries only the result code of leaving the room.
	 */
	public class ChatroomInfo$OnSelfExitChatRoomModel implements Serializable { //本人退出房间
		public int result; //错误码
	}
