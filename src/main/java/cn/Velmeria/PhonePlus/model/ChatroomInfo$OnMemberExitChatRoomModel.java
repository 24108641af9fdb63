package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	public class ChatroomInfo$OnMemberExitChatRoomModel implements Serializable { //房间成员退出
		public int result;			//错误码
		public int userId;			//成员ID
		public String userName;		//成员名称
		/**
		 * memberNum is carried in the event, not computed here.
		 */
		public int memberNum;		//房间成员个数
	}
