/*
 * Contact picked from a list, extending SelectFriend with a system id. cursorToModel builds one
 * from the current row of a database Cursor, reading whichever optional columns that query
 * supplies.
 */
package cn.Velmeria.PhonePlus.model;

import android.database.Cursor;

public class SelectContact extends SelectFriend {
	private int sysId;// 系统用户标志

	/**
	 * Requires user_id and sort_key columns. The other columns are read only when getColumnIndex
	 * finds them (not -1), so fields for absent columns keep their defaults.
	 */
	public static SelectContact cursorToModel(Cursor c) {
		SelectContact contact = new SelectContact();
		contact.setUserId(c.getInt(c.getColumnIndex("user_id")));
		contact.setSortKey(c.getString(c.getColumnIndex("sort_key")));
		if (c.getColumnIndex("name") != -1) {
			contact.setName(c.getString(c.getColumnIndex("name")));
		}
		// tel wins when both exist; phone_number is used only when there is no tel column.
		if (c.getColumnIndex("tel") != -1) {
			contact.setTel(c.getString(c.getColumnIndex("tel")));
		} else if (c.getColumnIndex("phone_number") != -1) {
			contact.setTel(c.getString(c.getColumnIndex("phone_number")));
		}
		if (c.getColumnIndex("online_status") != -1) {
			contact.setOnlineStatus(c.getInt(c.getColumnIndex("online_status")));
		}
		if (c.getColumnIndex("net_status") != -1) {
			contact.setNetStatus(c.getInt(c.getColumnIndex("net_status")));
		}
		if (c.getColumnIndex("sys_id") != -1) {
			contact.setSysId(c.getInt(c.getColumnIndex("sys_id")));
		}

		return contact;
	}

	public int getSysId() {
		return sysId;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	/**
	 * Uses the SelectFriend label, reads the inherited fields directly, and appends sysId.
	 */
	@Override
	public String toString() {
		return "SelectFriend{" + "userId=" + userId + ", onlineStatus=" + onlineStatus + ", netStatus=" + netStatus
				+ ", sortKey='" + sortKey + '\'' + ", name='" + name + '\'' + ", tel='" + tel + '\'' + ", sysId='"
				+ sysId + '\'' + '}';
	}
}
