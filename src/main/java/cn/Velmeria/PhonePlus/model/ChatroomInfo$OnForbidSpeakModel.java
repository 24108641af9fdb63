package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Has no fields, so its type is the whole notification.
	 */
	public class ChatroomInfo$OnForbidSpeakModel implements Serializable {	//禁言通知
		
	}
