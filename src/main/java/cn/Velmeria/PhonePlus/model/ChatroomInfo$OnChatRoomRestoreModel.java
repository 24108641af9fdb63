package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Carries just the result code, with no room details.
	 */
	public class ChatroomInfo$OnChatRoomRestoreModel implements Serializable {	//房间信息恢复
		public int result;		//错误码
	}
