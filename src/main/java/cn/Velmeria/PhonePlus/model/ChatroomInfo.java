/*
 * Groups the payloads of chat room events (room created, joined, queried, shut down, member
 * changes, speaking and seat states), each as a Serializable nested class with public fields. The
 * fields are filled and read directly, without accessors. Several classes declare no fields at
 * all, so they convey only which event happened. Most payloads carry an int result alongside the
 * event data.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * Holds the chat room callback models as nested types; they do not implement it.
 */
public interface ChatroomInfo {
	/**
	 * 玩家或嘉宾点击上麦或取消上麦		
	 */
	public static class OnApplyCancelForbidModel implements Serializable {
		
	}

	/**
	 * The result field holds the error code reported for the room restore.
	 */
	public static class OnChatRoomRestoreModel implements Serializable {	//房间信息恢复
		public int result;		//错误码
	}

	public static class OnChatRoomShutDownModel implements Serializable {	//房间关闭通知
		public int result;    	//错误码
		public int reason;		//关闭原因
		public int timeout;		//房间关闭超时
	}

	public static class OnForbidSpeakModel implements Serializable {	//禁言通知
		
	}

	/**
	 * Both the query result and the create result carry the media server address as a long plus a
	 * port. Each class names these fields differently (pcmsAddress here, pcmsIp there).
	 */
	public static class OnJoinQeryChatRoomModel implements Serializable { //搜索房间(返回房间信息)
		public int result;		//错误码
		public int roomId;		//房间号
		public String name;		//房间名
		public String password;		//房间密码
		public long pcmsAddress;	// pcm地址
		public int pcmsPort;		//pcm端口
	}

	public static class OnMemberExitChatRoomModel implements Serializable { //房间成员退出
		public int result;			//错误码
		public int userId;			//成员ID
		public String userName;		//成员名称
		public int memberNum;		//房间成员个数
	}

	public static class OnMemberJoinChatRoomModel implements Serializable { //房间成员加入
		public int result;			//错误码
		public int uid;				//成员ID
		public String userName;		//成员名
		public int memberNum;		//房间成员个数
	}

	/**
	 * 房间成员被踢出
	 */
	public static class OnMemberKickOutModel implements Serializable {
		public int result;
		public int memberNum; //房间成员个数
		public int userId;
		public String userName;
	}

	/**
	 * 房间成员列表
	 */
	public static class OnMemberListModel implements Serializable {
		/**
		 * Each list holds members in a different role: audience, on mic, blacklisted, and ringing
		 * players or guests. Lists not filled by the producer stay null.
		 */
		public ArrayList<MemberInfo> audiencesMembers;			//观众列表
		public ArrayList<MemberInfo> speakMembers;			//麦上列表
		public ArrayList<MemberInfo> blackMembers;			//黑名单列表
		public ArrayList<MemberInfo> ringingUserMembers; 	//玩家响铃列表
		public ArrayList<MemberInfo> ringingGuestMembers;	//嘉宾响铃列表
	}

	/**
	 * 多人语音房成员状态更改(上/下麦)
	 */
	public static class OnMemberSeatStateChangedModel implements Serializable {
		public int result;
		public int userSeat;	//麦位状态
		public int userId;
	}

	public static class OnMemberSpeakingModel implements Serializable { //正在说话的成员
			public int result;
			/**
			 * uids starts null and is only non-null once a set is assigned. Java serialization of
			 * this model needs that set to be a serializable implementation.
			 */
			public Set<Integer> uids = null;
	}

	public static class OnSelfChangeChatRoomTipsModel implements Serializable {
		
	}

	/**
	 * 多人语音房成员（自己）上/下麦
	 */
	public static class OnSelfChangeSeatStateModel implements Serializable {
		
	}

	public static class OnSelfCreateChatRoomModel implements Serializable {  //创建房间(返回房间信息)
		public int result;		//错误码
		public int roomId;		//房间号
		public String roomName; //房间名
		public long pcmsIp;		//pcmsIP
		public int pcmsPort;	//pcms端口
		public long createTime; //创建时间
	}

	public static class OnSelfExitChatRoomModel implements Serializable { //本人退出房间
		public int result; //错误码
	}

	/**
	 * 禁言请求
	 *
	 */
	public static class OnSelfForbidSpeakModel implements Serializable {
	    public int result;
	    public int type;
	    public int uid;

	}

	/**
	 * members holds one batch of a member listing. isFinished tells whether more batches follow,
	 * and memberType and opType qualify the request. toString prints members through the list's
	 * own toString, which calls each MemberInfo's toString.
	 */
	public static class OnSelfGetMemberListModel implements Serializable {
		
		public int result;
		public ArrayList<MemberInfo> members;
		public int memberType;
		public long opType;
		public boolean isFinished;
		@Override
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("OnSelfGetMemberListModel{");
			sb.append("result=");
			sb.append(result);
			sb.append(", members=");
			sb.append(members);
			sb.append(", memberType=");
			sb.append(memberType);
			sb.append(", opType=");
			sb.append(opType);
			sb.append(", isFinished=");
			sb.append(isFinished);
			sb.append("}");
			
			return sb.toString();
		}
	}

	/**
	 * This payload carries the owner id and the member count together with the member list, so the
	 * join result alone can populate the room.
	 */
	public static class OnSelfJoinChatRoomModel implements Serializable {   //加入房间
		public int result;
		public int roomId;		//房间号
		public int memberNum; 	//房间成员个数
		public int ownerUserId; //房主ID
		public ArrayList<MemberInfo> members; //房间成员
	}

	/**
	 * 你已被踢出语音房间
	 */
	public static class OnSelfKickOutModel implements Serializable {
		
	}

	public static class OnSelfSetBlackListModel implements Serializable { //房间黑名单列表通知
		
	}

	public static class OnSelfSetChatRoomPwdModel implements Serializable { //设置房间密码

	}

	public static class OnTipsChangedModel implements Serializable { //房间属性改变通知

	}

	/**
	 * This model carries only the list of members currently on the mic.
	 */
	public static class SpokesmanListModel implements Serializable { //麦上成员列表
		public ArrayList<MemberInfo> members; //麦上成员
	}
}
