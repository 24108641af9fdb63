package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Declares no fields; it carries no list despite its name.
	 */
	public class ChatroomInfo$OnSelfSetBlackListModel implements Serializable { //房间黑名单列表通知
		
	}
