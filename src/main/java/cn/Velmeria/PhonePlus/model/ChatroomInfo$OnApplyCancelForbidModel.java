package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * 玩家或嘉宾点击上麦或取消上麦		
	 */
	public class ChatroomInfo$OnApplyCancelForbidModel implements Serializable {
		
	}
