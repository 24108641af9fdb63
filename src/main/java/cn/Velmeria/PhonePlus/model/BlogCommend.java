/*
 * Gson maps a single commend record (thread, user, name, time and state) from JSON. Only user id,
 * name and commit time have getters, and clone() gives an independent copy.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BlogCommend implements Serializable, Cloneable {
	@SerializedName("thread_id") private String blogId;
	@SerializedName("user_id") private int userId;
	@SerializedName("user_name") private String name;
	@SerializedName("commit_dt") private long commitTime;
	@SerializedName("state") private int state;
	
	/**
	 * A field-by-field copy is enough here because every field is a primitive or an immutable
	 * String. The null return is reached only if super.clone() throws, and it cannot throw while
	 * the class implements Cloneable.
	 */
	@Override
	protected BlogCommend clone() {
		try {
			return (BlogCommend) super.clone();
		} catch (CloneNotSupportedException e) {
			// never happen
		}
		
		return null;
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public long getCommitTime() {
		return commitTime;
	}

	@Override
	public String toString() {
		return "BolgCommend [blogId=" + blogId + ", userId="
				+ userId + ", name=" + name + ", commitTime="
				+ commitTime + ", state=" + state + "]";
	}
}
