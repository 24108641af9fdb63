/*
 * Carries one group command message. Gson fills the annotated fields from short JSON keys such as
 * "ct" and "gn". groupId, senderId, id and sendDT carry no annotation, so Gson matches them by
 * field name, and setters exist for them. The annotated fields have getters only, and gcei and
 * userId have neither getter nor setter, so toString is the only place they show.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupCommand implements Serializable {
  
	/**
	 * The names in SerializedName are the wire keys; renaming the Java field is safe, but changing
	 * the annotation value breaks parsing of existing messages.
	 */
	@SerializedName("ct")
	private int command;

	@SerializedName("gn")
	private String groupName;

	@SerializedName("gun")
	private String groupHostName;

	@SerializedName("gat")
	private int meetingType;

	@SerializedName("gadr")
	private int gadr;

	@SerializedName("gcei")
	private int gcei;

	@SerializedName("guid")
	private int userId;

	/**
	 * No SerializedName here, so Gson maps these by field name, and renaming them changes the JSON
	 * keys they bind to.
	 */
	private int groupId;
	private int senderId;
	private long id;
	private long sendDT;

	public int getCommand() {
		return command;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupHostName() {
		return groupHostName;
	}

	public int getMeetingType() {
		return meetingType;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}


	public void setId(long id) {
		this.id = id;
	}

	public void setSendDT(long sendDT) {
		this.sendDT = sendDT;
	}


	public int getGadr() {
		return gadr;
	}

	@Override
	public String toString() {
		return "GroupCommand{" +
				"groupId=" + groupId +
				", senderId=" + senderId +
				", id=" + id +
				", sendDT=" + sendDT +
				", command=" + command +
				", groupName='" + groupName + '\'' +
				", groupHostName='" + groupHostName + '\'' +
				", meetingType=" + meetingType +
				", gadr=" + gadr +
				", gcei=" + gcei +
				", userId=" + userId +
				'}';
	}
}
