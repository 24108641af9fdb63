package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Public mutable fields with no validation; all default to zero.
	 */
	public class ChatroomInfo$OnChatRoomShutDownModel implements Serializable {	//房间关闭通知
		public int result;    	//错误码
		public int reason;		//关闭原因
		public int timeout;		//房间关闭超时
	}
