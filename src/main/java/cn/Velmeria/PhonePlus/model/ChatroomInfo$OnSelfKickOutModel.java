package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * 你已被踢出语音房间
	 */
	public class ChatroomInfo$OnSelfKickOutModel implements Serializable {
		
	}
