package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * 房间成员被踢出
	 */
	public class ChatroomInfo$OnMemberKickOutModel implements Serializable {
		/**
		 * Same fields as OnMemberExitChatRoomModel: result, userId, userName and memberNum.
		 */
		public int result;
		public int memberNum; //房间成员个数
		public int userId;
		public String userName;
	}
