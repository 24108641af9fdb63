/*
 * Friend builds on the shared user-profile type and adds friend-only data: a record id, a remark,
 * a type, a group id, a star timestamp and a T9 key. It can be built empty or by copying a
 * UserDetail field by field through its getters and setters. Cloning goes through the superclass
 * and narrows the result to Friend. toString reports only the fields this class adds.
 */
package cn.Velmeria.PhonePlus.model;

/**
 * 好友
 * 
 */
public class Friend extends UserDetail {
	private int _id;// 好友记录编号id
	private String remark;// 备注名字
	private short friendType;// 朋友类型
	private short friendGroupId;// 好友分组id
	private long starInsertTime;// 设置星标时记录的时间
	private String t9Key;


	public Friend() {
		super();
	}
	/**
	 * 从用户资料复制
	 * @param userDetail
	 */
	public Friend(UserDetail userDetail) {
		// The profile is copied one field at a time, so a field added to UserDetail is not carried
		// over until a matching line is added here; the friend-only fields stay at 0 or null.
		setUserId(userDetail.getUserId());
		setAvatar(userDetail.getAvatar());
		setBirthday(userDetail.getBirthday());
		setClientVersion(userDetail.getClientVersion());
		setGender(userDetail.getGender());
		setNetStatus(userDetail.getNetStatus());
		setOnlineStatus(userDetail.getOnlineStatus());
		setDeviceType(userDetail.getDeviceType());
		setSwitchFlag(userDetail.getSwitchFlag());
		setToken(userDetail.getToken());
		setName(userDetail.getName());
		setAddress(userDetail.getAddress());
		setCompany(userDetail.getCompany());
		setDuty(userDetail.getDuty());
		setEmail(userDetail.getEmail());
		setQq(userDetail.getQq());
		setRr(userDetail.getRr());
		setSina(userDetail.getSina());
		setSignature(userDetail.getSignature());
		setTel(userDetail.getTel());
		setProductId(userDetail.getProductId());
		setLoginTime(userDetail.getLoginTime());
		setLevel(userDetail.getLevel());
	}

	@Override
	public Friend clone() {
		// The cast only succeeds if the superclass clone returns an object whose runtime class is
		// Friend; otherwise it throws ClassCastException.
		return (Friend) super.clone();
	}

	/**
	 * _id has a setter but no getter, and toString leaves it out.
	 */
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public short getFriendType() {
		return friendType;
	}
	public void setFriendType(short friendType) {
		this.friendType = friendType;
	}
	public short getFriendGroupId() {
		return friendGroupId;
	}
	public void setFriendGroupId(short friendGroupId) {
		this.friendGroupId = friendGroupId;
	}
	public long getStarInsertTime() {
		return starInsertTime;
	}
	public void setStarInsertTime(long starInsertTime) {
		this.starInsertTime = starInsertTime;
	}

	public String getT9Key() {
		return t9Key;
	}

	public void setT9Key(String t9Key) {
		this.t9Key = t9Key;
	}

	@Override
	public String toString() {
		return "Friend [remark=" + remark + ", friendType=" + friendType + ", friendGroupId=" + friendGroupId
				+ ", starInsertTime=" + starInsertTime + ", t9Key=" + t9Key + "]";
	}

}
