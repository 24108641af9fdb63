/*
 * Holds one group's data, filled from JSON keys named by each SerializedName annotation or through
 * setters, and implements Serializable. Most members are plain get/set pairs over the fields. The
 * logic lies in getGroupNameColor, which reports 0xff000000 for a stored 0 without changing the
 * field, and in the bit tests over groupState and shieldFlag. equals, hashCode and toString cover
 * the same 30 fields and leave out savedState, so two objects that differ only there compare equal
 * and hash alike.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at 0, 0L or null until a setter or deserialization fills it.
 */
public class GroupInfo implements Serializable {
	/**
	 * Unlike every other field declared before the accessors, savedState is not used by equals,
	 * hashCode or toString.
	 */
	@SerializedName("is_show")
	private int savedState;
	/**
	 * Bit 0 (value 1) is the message-notification bit read and written by setMsgNotifyState,
	 * getMsgNotifyState and isMsgNotifiable; the methods shown leave the higher bits as they are.
	 */
	@SerializedName("shield_flag")
	private int shieldFlag;
	@SerializedName("max_speakers")
    private int chatroomSpeakCaps;
	@SerializedName("gid")
    private int groupId;
    /**
     * 群创建者id
     */
	@SerializedName("gcid")
	private int groupCreatorId;
	/**群创建时间
	 * */
	@SerializedName("gcdt")
	private String groupCreateDt;
	/**群名称**/
	@SerializedName("gn")
	private String groupName;
	/**群简介**/
	@SerializedName("gi")
	private String groupIntro;
	/**群状态
		*/
	@SerializedName("gs")
	private int groupState;
	/**群分类
	 * */
	@SerializedName("gc")
	private int groupClassify;
	@SerializedName("gl")
	private int groupLevel;
	/**群成员数
	 * **/
	@SerializedName("gmc")
	private int groupMemeberCount;
	/**群邀请人数
	 * **/
	@SerializedName("gic")
	private int groupInviteCount;
	/**群申请人数
	 * **/
	@SerializedName("gac")
	private int groupApplyCount;
	/**群消息最大 ID**/
	@SerializedName("gmsid")
	private int groupMaxSmsId;
	/**扩展信息
	 * **/
	@SerializedName("gex")
	private String exInfo;
	/**创建者姓名**/
	@SerializedName("cn")
	private String groupCreatorName;
	/**头像类型
	 * */
	@SerializedName("ga")
	private int groupAvatar;
	/**加入时间**/
	@SerializedName("jdt")
	private long joinDate;
	/**
	 * havaNewMessage and relation carry no SerializedName, so the JSON key Gson uses for them
	 * follows its field naming policy rather than a fixed name.
	 */
	private int havaNewMessage;
	/**
	 * 用户与群的关系
	 * **/
	private int relation;
	@SerializedName("rid")
	private String roomId;
	/**
	 * isIn and groupOwnerType below have no accessors in this class; only toString, equals and
	 * hashCode read them.
	 */
	@SerializedName("is_in")
	private String isIn;
	@SerializedName("gt")
	private int groupOwnerType;//群身份
	/**
	 * 语音会议状态
	 * */
	@SerializedName("mt_state")
	private int voiceMeettingState;
	/**
	 * 会议id
	 * */
	@SerializedName("mt_id")
	private int voiceMeettingId;
	/**
	 * 语音会议创建者id
	 * */
	@SerializedName("mt_cid")
	private int voiceMeettingCreatId;
	@SerializedName("member_max")
	private int groupMembersCaps;
	@SerializedName("gjr")
	private int joinReason;
	@SerializedName("gnc")
	private int groupNameColor;
	@SerializedName("gft")
	private int meetingType;
    /**
     * 是否收藏
     */
    public int getSavedState() {
		return savedState;
	}

	public void setSavedState(int savedState) {
		this.savedState = savedState;
	}

	public int getShieldFlag() {
		return shieldFlag;
	}

	public void setShieldFlag(int shieldFlag) {
		this.shieldFlag = shieldFlag;
	}

	public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the same groupCreatorId field as getGroupCreatorId below, so either spelling gives
     * the same value.
     */
    public int getGroupCreatorID() {
        return groupCreatorId;
    }

    public int getGroupCreatorId() {
        return groupCreatorId;
    }

    public void setGroupCreatorId(int groupCreatorId) {
        this.groupCreatorId = groupCreatorId;
    }

    public String getGroupCreateDt() {
        return groupCreateDt;
    }

    public void setGroupCreateDt(String groupCreateDt) {
        this.groupCreateDt = groupCreateDt;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIntro() {
        return groupIntro;
    }

    public void setGroupIntro(String groupIntro) {
        this.groupIntro = groupIntro;
    }

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    public int getGroupClassify() {
        return groupClassify;
    }

    public void setGroupClassify(int groupClassify) {
        this.groupClassify = groupClassify;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public int getGroupMemeberCount() {
        return groupMemeberCount;
    }

    public void setGroupMemeberCount(int groupMemeberCount) {
        this.groupMemeberCount = groupMemeberCount;
    }

    public int getGroupInviteCount() {
        return groupInviteCount;
    }

    public void setGroupInviteCount(int groupInviteCount) {
        this.groupInviteCount = groupInviteCount;
    }

    public int getGroupApplyCount() {
        return groupApplyCount;
    }

    public void setGroupApplyCount(int groupApplyCount) {
        this.groupApplyCount = groupApplyCount;
    }

    public int getGroupMaxSmsId() {
        return groupMaxSmsId;
    }

    public void setGroupMaxSmsId(int groupMaxSmsId) {
        this.groupMaxSmsId = groupMaxSmsId;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public int getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(int groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getHavaNewMessage() {
        return havaNewMessage;
    }

    public void setHavaNewMessage(int havaNewMessage) {
        this.havaNewMessage = havaNewMessage;
    }

    public String getGroupCreatorName() {
        return groupCreatorName;
    }

    public void setGroupCreatorName(String groupCreatorName) {
        this.groupCreatorName = groupCreatorName;
    }

    public long getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(long joinDate) {
        this.joinDate = joinDate;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getJoinReason() {
        return joinReason;
    }

    public void setJoinReason(int joinReason) {
        this.joinReason = joinReason;
    }

    public int getGroupNameColor() {
		// A stored 0 is reported as 0 | 0xff000000, which is 0xff000000 (-16777216 as an int); any
		// nonzero value, negative ones included, is returned unchanged.
		if (groupNameColor == 0) {
			// The field itself is left at 0, so equals, hashCode and toString still see 0.
			return groupNameColor | 0xff000000;
		}
		return groupNameColor;
	}

	public void setGroupNameColor(int groupNameColor) {
		this.groupNameColor = groupNameColor;
	}

	/**
	 * Prints the 30 fields with string values in single quotes and null strings as null;
	 * savedState is left out, and groupNameColor is the raw field, so a stored 0 prints as 0 even
	 * though getGroupNameColor returns 0xff000000.
	 */
	@Override
    public String toString() {
        return "GroupInfo{" +
                "chatroomSpeakCaps=" + chatroomSpeakCaps +
				", groupId=" + groupId +
				", groupCreatorId=" + groupCreatorId +
				", groupCreateDt='" + groupCreateDt + '\'' +
				", groupName='" + groupName + '\'' +
				", groupIntro='" + groupIntro + '\'' +
				", groupState=" + groupState +
				", groupClassify=" + groupClassify +
				", groupLevel=" + groupLevel +
				", groupMemeberCount=" + groupMemeberCount +
				", groupInviteCount=" + groupInviteCount +
				", groupApplyCount=" + groupApplyCount +
				", groupMaxSmsId=" + groupMaxSmsId +
				", exInfo='" + exInfo + '\'' +
				", groupCreatorName='" + groupCreatorName + '\'' +
				", groupAvatar=" + groupAvatar +
				", joinDate=" + joinDate +
				", havaNewMessage=" + havaNewMessage +
				", relation=" + relation +
				", roomId='" + roomId + '\'' +
				", isIn='" + isIn + '\'' +
				", groupOwnerType=" + groupOwnerType +
				", shieldFlag=" + shieldFlag +
				", voiceMeettingState=" + voiceMeettingState +
				", voiceMeettingId=" + voiceMeettingId +
				", voiceMeettingCreatId=" + voiceMeettingCreatId +
				", groupMembersCaps=" + groupMembersCaps +
				", joinReason=" + joinReason +
				", groupNameColor=" + groupNameColor +
				", meetingType=" + meetingType +
				'}';
    }

	@Override
	public int hashCode() {
		// Folds the same 30 fields that equals compares with a multiplier of 31; null strings add
		// 0, so objects that equals accepts always get the same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + chatroomSpeakCaps;
		result = prime * result + ((exInfo == null) ? 0 : exInfo.hashCode());
		result = prime * result + groupApplyCount;
		result = prime * result + groupAvatar;
		result = prime * result + groupClassify;
		result = prime * result + ((groupCreateDt == null) ? 0 : groupCreateDt.hashCode());
		result = prime * result + groupCreatorId;
		result = prime * result + ((groupCreatorName == null) ? 0 : groupCreatorName.hashCode());
		result = prime * result + groupId;
		result = prime * result + ((groupIntro == null) ? 0 : groupIntro.hashCode());
		result = prime * result + groupInviteCount;
		result = prime * result + groupLevel;
		result = prime * result + groupMaxSmsId;
		result = prime * result + groupMembersCaps;
		result = prime * result + groupMemeberCount;
		result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
		result = prime * result + groupOwnerType;
		result = prime * result + groupState;
		result = prime * result + havaNewMessage;
		result = prime * result + ((isIn == null) ? 0 : isIn.hashCode());
		// Folds the 64-bit joinDate into 32 bits by XORing its high half onto its low half:
		// 0x100000001 becomes 0x100000000, which casts to 0.
		result = prime * result + (int) (joinDate ^ (joinDate >>> 32));
		result = prime * result + joinReason;
		result = prime * result + relation;
		result = prime * result + ((roomId == null) ? 0 : roomId.hashCode());
		result = prime * result + shieldFlag;
		result = prime * result + voiceMeettingCreatId;
		result = prime * result + voiceMeettingId;
		result = prime * result + voiceMeettingState;
		result = prime * result + groupNameColor;
		result = prime * result + meetingType;
		return result;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a GroupInfo. It
	 * then compares fields one at a time and returns false at the first difference; two strings
	 * match when both are null or String.equals holds.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GroupInfo other = (GroupInfo) obj;
		if (chatroomSpeakCaps != other.chatroomSpeakCaps)
			return false;
		if (exInfo == null) {
			if (other.exInfo != null)
				return false;
		} else if (!exInfo.equals(other.exInfo))
			return false;
		if (groupApplyCount != other.groupApplyCount)
			return false;
		if (groupAvatar != other.groupAvatar)
			return false;
		if (groupClassify != other.groupClassify)
			return false;
		if (groupCreateDt == null) {
			if (other.groupCreateDt != null)
				return false;
		} else if (!groupCreateDt.equals(other.groupCreateDt))
			return false;
		if (groupCreatorId != other.groupCreatorId)
			return false;
		if (groupCreatorName == null) {
			if (other.groupCreatorName != null)
				return false;
		} else if (!groupCreatorName.equals(other.groupCreatorName))
			return false;
		if (groupId != other.groupId)
			return false;
		if (groupIntro == null) {
			if (other.groupIntro != null)
				return false;
		} else if (!groupIntro.equals(other.groupIntro))
			return false;
		if (groupInviteCount != other.groupInviteCount)
			return false;
		if (groupLevel != other.groupLevel)
			return false;
		if (groupMaxSmsId != other.groupMaxSmsId)
			return false;
		if (groupMembersCaps != other.groupMembersCaps)
			return false;
		if (groupMemeberCount != other.groupMemeberCount)
			return false;
		if (groupName == null) {
			if (other.groupName != null)
				return false;
		} else if (!groupName.equals(other.groupName))
			return false;
		if (groupOwnerType != other.groupOwnerType)
			return false;
		if (groupState != other.groupState)
			return false;
		if (havaNewMessage != other.havaNewMessage)
			return false;
		if (isIn == null) {
			if (other.isIn != null)
				return false;
		} else if (!isIn.equals(other.isIn))
			return false;
		if (joinDate != other.joinDate)
			return false;
		if (joinReason != other.joinReason)
			return false;
		if (relation != other.relation)
			return false;
		if (roomId == null) {
			if (other.roomId != null)
				return false;
		} else if (!roomId.equals(other.roomId))
			return false;
		if (shieldFlag != other.shieldFlag)
			return false;
		if (voiceMeettingCreatId != other.voiceMeettingCreatId)
			return false;
		if (voiceMeettingId != other.voiceMeettingId)
			return false;
		if (voiceMeettingState != other.voiceMeettingState)
			return false;
		if (groupNameColor != other.groupNameColor)
			return false;
		if (meetingType !=other.meetingType)
			return false;
		return true;
	}

	public int getVoiceMeettingState() {
		return voiceMeettingState;
	}

	public void setVoiceMeettingState(int voiceMeettingState) {
		this.voiceMeettingState = voiceMeettingState;
	}

	public int getVoiceMeettingCreatId() {
		return voiceMeettingCreatId;
	}

	public void setVoiceMeettingCreatId(int voiceMeettingCreatId) {
		this.voiceMeettingCreatId = voiceMeettingCreatId;
	}

	public int getVoiceMeettingId() {
		return voiceMeettingId;
	}

	public void setVoiceMeettingId(int voiceMeettingId) {
		this.voiceMeettingId = voiceMeettingId;
	}
	public int getGroupMembersCaps() {
		return groupMembersCaps;
	}

	public void setGroupMembersCaps(int groupMembersCaps) {
		this.groupMembersCaps = groupMembersCaps;
	}
	public int getChatroomSpeakCaps() {
		return chatroomSpeakCaps;
	}

	public void setChatroomSpeakCaps(int chatroomSpeakCaps) {
		this.chatroomSpeakCaps = chatroomSpeakCaps;
	}

	public int getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(int meetingType) {
		this.meetingType = meetingType;
	}
	/**
	 * These masks are package-private instance fields, so each object holds its own copy and code
	 * in the same package can change them; none of them take part in equals, hashCode or toString.
	 */
	int STATE_STRANGER_SMS = 1;// 2^0
	int STATE_DATE_MSG = 4;
	int STATE_INVITE_ENBLE = 4;
	int STATE_RECORD = 8;
	/**
	 * True when the bit selected by STATE_INVITE_ENBLE (4) is clear in groupState: groupState 3
	 * gives true, groupState 5 gives false.
	 */
	public boolean isInviteEnble(){
		return (groupState & STATE_INVITE_ENBLE) == 0;	
	}
	/**
	 * Only bit 0 of shieldFlag changes: true clears it and false sets it. With shieldFlag 6, false
	 * gives 7 and a later true gives 6 again.
	 */
	public void setMsgNotifyState(boolean receiveMsg) {
		if (receiveMsg) {
			shieldFlag = shieldFlag & ~(1 << 0);

		} else {
			shieldFlag = shieldFlag | (1 << 0);

		}
	}

	/**
	 * True when bit 0 of shieldFlag is clear, which is the state setMsgNotifyState(true) leaves
	 * and setMsgNotifyState(false) undoes.
	 */
	public boolean getMsgNotifyState() {
		int notifyState = shieldFlag;
		return (notifyState & 1) == 0;
	}

	/**
	 * The same bit-0 test applied to a raw flag value, so it needs no GroupInfo instance: 2 gives
	 * true, 3 gives false.
	 */
	public static boolean isMsgNotifiable(int shieldFlag) {
		return (shieldFlag & 1) == 0;
	}
}
