package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	public class ChatroomInfo$OnSelfCreateChatRoomModel implements Serializable {  //创建房间(返回房间信息)
		public int result;		//错误码
		public int roomId;		//房间号
		public String roomName; //房间名
		/**
		 * pcmsIp is a long, the same form as pcmsAddress in the query model.
		 */
		public long pcmsIp;		//pcmsIP
		public int pcmsPort;	//pcms端口
		public long createTime; //创建时间
	}
