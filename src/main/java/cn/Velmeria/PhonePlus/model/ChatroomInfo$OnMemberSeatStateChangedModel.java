package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

	/**
	 * 多人语音房成员状态更改(上/下麦)
	 */
	public class ChatroomInfo$OnMemberSeatStateChangedModel implements Serializable {
		public int result;
		/**
		 * A raw int seat state whose values this class does not define.
		 */
		public int userSeat;	//麦位状态
		public int userId;
	}
