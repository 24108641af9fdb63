/*
 * Gson maps a favourited thread entry from JSON. Each field is read-only through its getter, and
 * toString dumps every field. The String fields start as empty strings rather than null.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BlogFavoriteInfo implements Serializable {
	/**
	 * The initializers run in the implicit no-arg constructor, so a missing key leaves "" in
	 * place. A key sent with an explicit JSON null still overwrites it with null.
	 */
	@SerializedName("thread_id") private String threadId = "";
	@SerializedName("author_id") private int authorId;
	@SerializedName("content") private String content = "";
	@SerializedName("attach_img") private String firstAttachName = "";
	@SerializedName("attach_type") private int firstAttachType;
	@SerializedName("attach_num") private int attachNum;
	@SerializedName("attach_dt") private long attachDt;
	@SerializedName("state") private int state;
	@SerializedName("insert_dt") private long insertDt;
	/**
	 * This field has no SerializedName, so Gson matches it against the JSON key authorName.
	 * toString prints it, but no getter or setter is shown.
	 */
	private String authorName = "";
	
	public String getThreadId() {
		return threadId;
	}
	public int getAuthorId() {
		return authorId;
	}
	public String getContent() {
		return content;
	}
	public String getFirstAttachName() {
		return firstAttachName;
	}
	public int getFirstAttachType() {
		return firstAttachType;
	}
	public int getAttachNum() {
		return attachNum;
	}
	public long getAttachDt() {
		return attachDt;
	}
	public long getInsertDt() {
		return insertDt;
	}
	
	@Override
	public String toString() {
		return "BlogFavoriteInfo [threadId=" + threadId
				+ ", authorId=" + authorId + ", authorName=" + authorName
				+ ", content=" + content + ", firstAttachName="
				+ firstAttachName + ", firstAttachType=" + firstAttachType
				+ ", attachNum=" + attachNum + ", attachDt=" + attachDt
				+ ", state=" + state + ", insertDt=" + insertDt + "]";
	}
}
