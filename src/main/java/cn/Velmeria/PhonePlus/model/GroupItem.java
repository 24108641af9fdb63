/*
 * Holds a smaller set of group fields (id, name, creator, voice meeting data, name color, join
 * reason, meeting type) as a Serializable bean filled through setters. Several fields, namely
 * content, dartContent, unReadCount, avaState, intId and the three voice meeting fields, have
 * setters but no getters in this class.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class GroupItem implements Serializable {
	public String getName() {
		return name;
	}
	/**
	 * 群创建者id
	 * */
	private int creatId;
	/**
	 * 创建者id
	 */
	public int getCreatId() {
		return creatId;
	}

	public void setCreatId(int creatId) {
		this.creatId = creatId;
	}
	/**
	 * 头像标记
	 * */
	private int avaState;
	public void setAvaState(int avaState){
		this.avaState=avaState;
	}
	/**
	 * 群名
	 */
	private String name;
	private String content;
	private String dartContent;
	/**
	 * 群ID
	 */
	private int groupId;
	/**
	 * 未读消息数
	 */
	private int unReadCount;
	/**
	 * 语音会议状态
	 * */
	private int voiceMeettingState;
	/**
	 * 语音会议id
	 * */
	private int voiceMeettingId;
	/**
	 * 语音会议的创建者id
	 * */
	private int voiceMeettingCreatId;
	/**
	 * Set by setIntId, whose parameter is named id; it is a separate field from groupId.
	 */
	private int intId;
	private int groupNameColor;
	private int joinReason;
	private int meetingType;

	/**
	 * 群id
	 */
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public void setDartContent(String dartContent) {
		this.dartContent = dartContent;
	}
	public void setIntId(int id){
		this.intId=id;
	}
	public void setVoiceMeettingState(int voiceMeettingState){
		this.voiceMeettingState=voiceMeettingState;
	}
	public void setVoiceMeettingId(int voiceMeettingId){
		this.voiceMeettingId=voiceMeettingId;
	}
	public void setVoiceMeettingCreatId(int voiceMeettingCreatId){
		this.voiceMeettingCreatId=voiceMeettingCreatId;
	}

	public int getJoinReason() {
		return joinReason;
	}

	public void setJoinReason(int joinReason) {
		this.joinReason = joinReason;
	}

	public int getGroupNameColor() {
		// Unlike in GroupInfo, a stored 0 is overwritten with 0xff000000 on the first call. The
		// field keeps that value afterwards and reads as 0 again only after setGroupNameColor(0).
		if (groupNameColor == 0) {
			groupNameColor = groupNameColor | 0xff000000;
		}
		return groupNameColor;
	}

	public void setGroupNameColor(int groupNameColor){
		this.groupNameColor=groupNameColor;
	}

	public int getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(int meetingType) {
		this.meetingType = meetingType;
	}
}
