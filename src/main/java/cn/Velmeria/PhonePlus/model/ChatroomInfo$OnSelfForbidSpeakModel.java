package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * 禁言请求
	 *
	 */
	public class ChatroomInfo$OnSelfForbidSpeakModel implements Serializable {
	    public int result;
	    public int type;
	    /**
	     * Uses uid, like the join model, rather than userId.
	     */
	    public int uid;

	}
