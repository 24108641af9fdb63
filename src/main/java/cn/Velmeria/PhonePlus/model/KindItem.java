/*
 * Gson model for one kind entry, mapping kind_id, kind_name, open_dt, life_days, order_id and
 * thumb_state onto fields with getters and setters.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

public class KindItem {

	
	/**
	 * GifItem uses the same kind_id key to point to its kind.
	 */
	@SerializedName("kind_id")
	private int kindId;
	
	@SerializedName("kind_name")
	private String kindName;
	
	@SerializedName("open_dt")
	private long openDt;
	
	@SerializedName("life_days")
	private int lifeDays;
	
	/**
	 * Read as an int here, while GifItem reads order_id as a long.
	 */
	@SerializedName("order_id")
	private int orderId;
	
	/**
	 * Kept as a raw int; this class gives its values no meaning.
	 */
	@SerializedName("thumb_state")
	private int thumbState;

	public int getKindId() {
		return kindId;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public long getOpenDt() {
		return openDt;
	}

	public void setOpenDt(long openDt) {
		this.openDt = openDt;
	}

	public int getLifeDays() {
		return lifeDays;
	}

	public void setLifeDays(int lifeDays) {
		this.lifeDays = lifeDays;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getThumbState() {
		return thumbState;
	}

	public void setThumbState(int thumbState) {
		this.thumbState = thumbState;
	}
}
