package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 群成员，临时成员的userId为0，以tempId区分
 */
public class GroupMember implements Serializable {
	@SerializedName("uid") private int userId;
	private int groupId;
	@SerializedName("listtype") private int listType;
	@SerializedName(value = "un", alternate = {"tn"}) private String userName;
	@SerializedName("usg") private String userSign;
	@SerializedName("upddt") private long upDate;
	private String sortKey;
	@SerializedName("tid") private int tempId;
	@SerializedName("pn") private String phoneNum;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public long getUpDate() {
		return upDate;
	}

	public void setUpDate(long upDate) {
		this.upDate = upDate;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public int getTempId() {
		return tempId;
	}

	public void setTempId(int tempId) {
		this.tempId = tempId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
