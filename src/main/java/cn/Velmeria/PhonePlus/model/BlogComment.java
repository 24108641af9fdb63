package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 动态评论；effects* 与 formatCommitTime 为显示用，不参与序列化
 */
public class BlogComment implements Serializable {
	@SerializedName("comment_id") private String id;
	@SerializedName("thread_id") private String blogId;
	@SerializedName("user_id") private int userId;
	@SerializedName("user_name") private String userName;
	@SerializedName("content") private String content;
	@SerializedName("commit_dt") private long commitTime;
	@SerializedName("target_comment_id") private String targetCommentId;
	@SerializedName("target_user_id") private int targetUserId;
	@SerializedName("target_user_name") private String targetUserName;
	private transient CharSequence effectsContent;
	private transient CharSequence effectsName;
	private transient CharSequence formatCommitTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBlogId() {
		return blogId;
	}

	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(long commitTime) {
		this.commitTime = commitTime;
	}

	public String getTargetCommentId() {
		return targetCommentId;
	}

	public void setTargetCommentId(String targetCommentId) {
		this.targetCommentId = targetCommentId;
	}

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}

	public CharSequence getEffectsContent() {
		return effectsContent;
	}

	public void setEffectsContent(CharSequence effectsContent) {
		this.effectsContent = effectsContent;
	}

	public CharSequence getEffectsName() {
		return effectsName;
	}

	public void setEffectsName(CharSequence effectsName) {
		this.effectsName = effectsName;
	}

	public CharSequence getFormatCommitTime() {
		return formatCommitTime;
	}

	public void setFormatCommitTime(CharSequence formatCommitTime) {
		this.formatCommitTime = formatCommitTime;
	}
}
