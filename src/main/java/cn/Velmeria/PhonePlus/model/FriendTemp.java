/*
 * Serializable holder for a pending friend entry: an id, a group id, an add time, a type and a
 * name. The group id and type setters and getters squeeze their values through a byte, so only
 * values from -128 to 127 survive unchanged.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class FriendTemp implements Serializable {

	private int friendId;
	private short friendGroupId;
	private int addTime;
	private short friendType;
	private String friendName;

	public int getAddTime() {
		return addTime;
	}

	public void setAddTime(int addTime) {
		this.addTime = addTime;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	/**
	 * The stored short goes through a byte cast, so 300 would come back as 44.
	 */
	public byte getFriendGroupId() {
		return (byte) friendGroupId;
	}

	public void setFriendGroupId(short friendGroupId) {
		// Cast to byte before storing, so a group id of 300 is kept as 44.
		this.friendGroupId = (byte) friendGroupId;
	}

	public int getFriendType() {
		return friendType;
	}

	public void setFriendType(int friendType) {
		// The int is narrowed to byte, so 200 is stored as -56, and getFriendType returns that
		// widened value.
		this.friendType = (byte) friendType;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

}
