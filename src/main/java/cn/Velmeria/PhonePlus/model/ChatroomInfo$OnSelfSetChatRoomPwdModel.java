package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Declares no fields; no password value travels with it.
	 */
	public class ChatroomInfo$OnSelfSetChatRoomPwdModel implements Serializable { //设置房间密码

	}
