package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * Declares no fields; the changed properties are not carried here.
	 */
	public class ChatroomInfo$OnTipsChangedModel implements Serializable { //房间属性改变通知

	}
