package cn.Velmeria.PhonePlus.model;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.service.t9.T9MatchInfo;

import java.io.Serializable;

/**
 * 通话记录；会议记录带 sessionKey，sessionRoomId 为 0 表示会议已结束
 */
public class CallLog implements Serializable {
	private String tel;
	private int userId;
	private String name;
	private long date;
	private int direction;
	private int duration;
	private String sortKey;
	private int sessionId;
	private String sessionKey;
	private int sessionRoomId;
	private int sessionCreatorId;
	private int contactId;
	private String t9Key;
	private transient T9MatchInfo nameMatchInfo;
	private transient T9MatchInfo numberMatchInfo;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public int getSessionRoomId() {
		return sessionRoomId;
	}

	public void setSessionRoomId(int sessionRoomId) {
		this.sessionRoomId = sessionRoomId;
	}

	public int getSessionCreatorId() {
		return sessionCreatorId;
	}

	public void setSessionCreatorId(int sessionCreatorId) {
		this.sessionCreatorId = sessionCreatorId;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getT9Key() {
		return t9Key;
	}

	public void setT9Key(String t9Key) {
		this.t9Key = t9Key;
	}

	public T9MatchInfo getNameMatchInfo() {
		return nameMatchInfo;
	}

	public void setNameMatchInfo(T9MatchInfo nameMatchInfo) {
		this.nameMatchInfo = nameMatchInfo;
	}

	public T9MatchInfo getNumberMatchInfo() {
		return numberMatchInfo;
	}

	public void setNumberMatchInfo(T9MatchInfo numberMatchInfo) {
		this.numberMatchInfo = numberMatchInfo;
	}

	/**
	 * 是否为电话会议记录
	 */
	public boolean isMeetingLog() {
		return !TextUtils.isEmpty(sessionKey);
	}

	/**
	 * 会议是否仍在进行
	 */
	public boolean meetingIsRunning() {
		return sessionRoomId > 0;
	}
}
