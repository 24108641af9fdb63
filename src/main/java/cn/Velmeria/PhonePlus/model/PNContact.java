package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * 通讯录联系人
 */
public class PNContact implements Serializable {
	private String phoneNumber;
	private int type;
	private int sysId;
	private String name;
	private int userId;
	private int pid;
	private String sortKey;
	private String t9Key;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSysId() {
		return sysId;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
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

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getT9Key() {
		return t9Key;
	}

	public void setT9Key(String t9Key) {
		this.t9Key = t9Key;
	}
}
