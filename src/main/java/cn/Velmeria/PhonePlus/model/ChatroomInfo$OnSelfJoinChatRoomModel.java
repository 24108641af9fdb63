package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;

	public class ChatroomInfo$OnSelfJoinChatRoomModel implements Serializable {   //加入房间
		public int result;
		public int roomId;		//房间号
		public int memberNum; 	//房间成员个数
		public int ownerUserId; //房主ID
		/**
		 * May be null; memberNum arrives separately and is not derived from it.
		 */
		public ArrayList<MemberInfo> members; //房间成员
	}
