package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料
 */
public class UserDetail implements Serializable, Cloneable {
	private int userId;
	private int avatar;
	private int birthday;
	private int clientVersion;
	private int gender;
	private int netStatus;
	private int onlineStatus;
	private int deviceType;
	private int switchFlag;
	private int token;
	private int productId;
	private String name = "";
	private String address;
	private String company;
	private String duty;
	private String email;
	private String qq;
	private String rr;
	private String sina;
	private String signature;
	private String tel;
	private long loginTime;
	private int level;
	private String sortKey;

	/**
	 * 从用户属性json读取资料，json中没有的项保持原值
	 * @param userId 用户id
	 * @param json 用户属性json
	 */
	public void jsonToModel(int userId, String json) {
		this.userId = userId;
		try {
			JSONObject obj = new JSONObject(json);
			avatar = obj.optInt("avatar", avatar);
			birthday = obj.optInt("birthday", birthday);
			clientVersion = obj.optInt("client_version", clientVersion);
			gender = obj.optInt("gender", gender);
			netStatus = obj.optInt("net_status", netStatus);
			onlineStatus = obj.optInt("online_status", onlineStatus);
			deviceType = obj.optInt("device_type", deviceType);
			switchFlag = obj.optInt("switch", switchFlag);
			token = obj.optInt("token", token);
			productId = obj.optInt("product_id", productId);
			name = obj.optString("name", name);
			address = obj.optString("address", address);
			company = obj.optString("company", company);
			duty = obj.optString("duty", duty);
			email = obj.optString("email", email);
			qq = obj.optString("qq", qq);
			rr = obj.optString("rr", rr);
			sina = obj.optString("sina", sina);
			signature = obj.optString("signature", signature);
			tel = obj.optString("tel", tel);
			loginTime = obj.optLong("login_time", loginTime);
			level = obj.optInt("level", level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public UserDetail clone() {
		try {
			return (UserDetail) super.clone();
		} catch (CloneNotSupportedException e) {
			// never happen
		}
		return null;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public int getBirthday() {
		return birthday;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public int getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(int netStatus) {
		this.netStatus = netStatus;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getSwitchFlag() {
		return switchFlag;
	}

	public void setSwitchFlag(int switchFlag) {
		this.switchFlag = switchFlag;
	}

	public int getToken() {
		return token;
	}

	public void setToken(int token) {
		this.token = token;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRr() {
		return rr;
	}

	public void setRr(String rr) {
		this.rr = rr;
	}

	public String getSina() {
		return sina;
	}

	public void setSina(String sina) {
		this.sina = sina;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
