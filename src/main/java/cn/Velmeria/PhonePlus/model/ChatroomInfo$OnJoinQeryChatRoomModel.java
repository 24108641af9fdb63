package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	public class ChatroomInfo$OnJoinQeryChatRoomModel implements Serializable { //搜索房间(返回房间信息)
		public int result;		//错误码
		public int roomId;		//房间号
		public String name;		//房间名
		public String password;		//房间密码
		/**
		 * pcmsAddress is held as a long, not a host name string.
		 */
		public long pcmsAddress;	// pcm地址
		public int pcmsPort;		//pcm端口
	}
