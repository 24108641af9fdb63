package cn.Velmeria.PhonePlus.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * 可选择的好友
 */
public class SelectFriend implements Serializable {
	protected int userId;
	protected int onlineStatus;
	protected int netStatus;
	protected String sortKey;
	protected String name;
	protected String tel;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public int getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(int netStatus) {
		this.netStatus = netStatus;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * The cursor must have user_id and sort_key columns; name, tel, online_status and net_status
	 * are read when present.
	 */
	public static SelectFriend cursorToModel(Cursor c) {
		SelectFriend friend = new SelectFriend();
		friend.setUserId(c.getInt(c.getColumnIndex("user_id")));
		friend.setSortKey(c.getString(c.getColumnIndex("sort_key")));
		if (c.getColumnIndex("name") != -1) {
			friend.setName(c.getString(c.getColumnIndex("name")));
		}
		if (c.getColumnIndex("tel") != -1) {
			friend.setTel(c.getString(c.getColumnIndex("tel")));
		}
		if (c.getColumnIndex("online_status") != -1) {
			friend.setOnlineStatus(c.getInt(c.getColumnIndex("online_status")));
		}
		if (c.getColumnIndex("net_status") != -1) {
			friend.setNetStatus(c.getInt(c.getColumnIndex("net_status")));
		}
		return friend;
	}
}
