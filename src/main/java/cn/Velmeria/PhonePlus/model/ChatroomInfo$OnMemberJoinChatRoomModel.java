package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	public class ChatroomInfo$OnMemberJoinChatRoomModel implements Serializable { //房间成员加入
		public int result;			//错误码
		/**
		 * Named uid here, while the exit model calls the same ID userId.
		 */
		public int uid;				//成员ID
		public String userName;		//成员名
		public int memberNum;		//房间成员个数
	}
