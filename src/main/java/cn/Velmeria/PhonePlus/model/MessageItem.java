/*
 * Mutable record of one message or conversation entry: group, title, content, several ids, time,
 * type, send state, draft, direction, unread count, flag and an extra assist string. String fields
 * start as empty strings, and setting the group id also caches its numeric form. computeHashCode
 * folds most fields into one int without overriding hashCode or equals.
 */
package cn.Velmeria.PhonePlus.model;

import android.text.TextUtils;

public class MessageItem {

	private String groupId = "";
	/**
	 * Numeric form of groupId, kept in step only through setGroupId; it is 0 when the id is not a
	 * decimal int.
	 */
	private int groupIdNumber;
	private int intId;
	private String title = "";
	private String content = "";
	private int seqId;
	private long smsId;
	private long timeStamp;
	private short smsType;
	private short sendState;
	private String draftContent = "";
	private short direction;
	private int unReadCount = 0;
	private int flag = 0;
	private String assist = "";

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public short getSendState() {
		return sendState;
	}

	public void setSendState(short sendState) {
		this.sendState = sendState;
	}

	public String getDraftContent() {
		return draftContent;
	}

	public void setDraftContent(String draftContent) {
		this.draftContent = draftContent;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		// Parses before storing: a null, non-numeric or out-of-int-range id throws and is caught,
		// so "42" gives 42 while "g42" or null give 0, and the string itself is still stored
		// unchanged.
		try {
			groupIdNumber = Integer.parseInt(groupId);
		} catch (Exception e) {
			groupIdNumber = 0;
		}
		this.groupId = groupId;
	}

	public String getTitle() {
		// Turns a null title stored through setTitle into "", so this getter never returns null.
		return TextUtils.isEmpty(title) ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public short getSmsType() {
		return smsType;
	}

	public void setSmsType(short smsType) {
		this.smsType = smsType;
	}

	public int getIntId() {
		return intId;
	}

	public void setIntId(int id) {
		this.intId = id;
	}

	public long getSmsId() {
		return smsId;
	}

	public void setSmsId(long smsId) {
		this.smsId = smsId;
	}

	public int getSeqId() {
		return seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public short getDirection() {
		return direction;
	}

	public void setDirection(short direction) {
		this.direction = direction;
	}

	public int getGroupIdNumber() {
		return groupIdNumber;
	}

	public int computeHashCode() {
		// Standard 31-multiplier fold in which null strings add 0; seqId, smsId, timeStamp and
		// unReadCount are left out, so two items that differ only in those give the same value.
		int result = groupId != null ? groupId.hashCode() : 0;
		result = 31 * result + intId;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (content != null ? content.hashCode() : 0);
		result = 31 * result + (int) smsType;
		result = 31 * result + (int) sendState;
		result = 31 * result + (draftContent != null ? draftContent.hashCode() : 0);
		result = 31 * result + (int) direction;
		result = 31 * result + flag;
		result = 31 * result + (assist != null ? assist.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "MessageItem{" +
				"groupId='" + groupId + '\'' +
				", intId=" + intId +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", seqId=" + seqId +
				", smsId=" + smsId +
				", timeStamp=" + timeStamp +
				", smsType=" + smsType +
				", sendState=" + sendState +
				", draftContent='" + draftContent + '\'' +
				", direction=" + direction +
				", unReadCount=" + unReadCount +
				", flag=" + flag +
				", assist='" + assist + '\'' +
				'}';
	}
}
