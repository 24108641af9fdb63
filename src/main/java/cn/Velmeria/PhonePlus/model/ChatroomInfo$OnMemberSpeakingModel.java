package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.Set;

	public class ChatroomInfo$OnMemberSpeakingModel implements Serializable { //正在说话的成员
			public int result;
			/**
			 * Starts null, not empty; as a Set it holds each uid once.
			 */
			public Set<Integer> uids = null;
	}
