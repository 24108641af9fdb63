/*
 * Plain data record for one meeting-room member: a session key, a display name, a numeric user id,
 * a phone number and a sort key. Setters store values unchecked and getters return them as stored.
 */
package cn.Velmeria.PhonePlus.model;

/**
 * 会议室成员
 */
public class MeetingLogMember {

	private String sessionKey;
	private String name; // 名字
	private int userId; // 用户id
	private String phoneNumber; // 手机号码
	private String sortKey; // 排序key
	
	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * Prints all five fields, with the string fields in single quotes, so a null string shows as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "MeetingLogMember{" +
				"sessionKey='" + sessionKey + '\'' +
				", name='" + name + '\'' +
				", userId=" + userId +
				", phoneNumber='" + phoneNumber + '\'' +
				", sortKey='" + sortKey + '\'' +
				'}';
	}
}
