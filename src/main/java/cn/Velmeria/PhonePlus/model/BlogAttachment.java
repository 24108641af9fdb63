package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 动态附件：0 图片，2 语音，3 视频，4 文件；path 为本地文件路径
 */
public class BlogAttachment implements Serializable {
	@SerializedName("thread_id") private String blogId;
	@SerializedName("user_id") private int userId;
	@SerializedName("file_type") private int type;
	@SerializedName("file_idx") private int index;
	@SerializedName("attach_name") private String name;
	@SerializedName("assist") private String assist;
	@SerializedName("commit_dt") private long commitTime;
	private String path;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public long getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(long commitTime) {
		this.commitTime = commitTime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
