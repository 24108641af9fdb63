package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * 多人语音房成员（自己）上/下麦
	 */
	public class ChatroomInfo$OnSelfChangeSeatStateModel implements Serializable {
		
	}
