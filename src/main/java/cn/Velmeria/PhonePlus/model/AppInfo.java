package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 任务推荐应用
 */
public class AppInfo implements Serializable, Cloneable {
	@SerializedName("id") public int id;
	@SerializedName("name") public String name;
	@SerializedName("package_name") public String packageName;
	@SerializedName("brief") private String brief;
	@SerializedName("update_date") private int updateDate;
	@SerializedName("order_id") private int orderId;
	@SerializedName("iconurl") public String iconUrl;
	@SerializedName("desc") private String desc;
	@SerializedName("appaddr") public String appAddr;
	@SerializedName("prize") private String prize;
	@SerializedName("state") public int state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public int getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(int updateDate) {
		this.updateDate = updateDate;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAppAddr() {
		return appAddr;
	}

	public void setAppAddr(String appAddr) {
		this.appAddr = appAddr;
	}

	public String getPrize() {
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public AppInfo clone() {
		try {
			return (AppInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			// never happen
		}
		return null;
	}
}
