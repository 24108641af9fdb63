package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;

	public class ChatroomInfo$SpokesmanListModel implements Serializable { //麦上成员列表
		/**
		 * Null until assigned; no result code comes with this list.
		 */
		public ArrayList<MemberInfo> members; //麦上成员
	}
