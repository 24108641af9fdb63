package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Declares no fields; an instance carries no data beyond its type.
	 */
	public class ChatroomInfo$OnSelfChangeChatRoomTipsModel implements Serializable {
		
	}
