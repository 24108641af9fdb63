package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;

	/**
	 * 房间成员列表
	 */
	public class ChatroomInfo$OnMemberListModel implements Serializable {
		/**
		 * Every list is null until assigned, so callers must check before iterating.
		 */
		public ArrayList<MemberInfo> audiencesMembers;			//观众列表
		public ArrayList<MemberInfo> speakMembers;			//麦上列表
		public ArrayList<MemberInfo> blackMembers;			//黑名单列表
		public ArrayList<MemberInfo> ringingUserMembers; 	//玩家响铃列表
		public ArrayList<MemberInfo> ringingGuestMembers;	//嘉宾响铃列表
	}
