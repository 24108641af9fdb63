/*
 * Gson model for one GIF entry, mapping the snake_case JSON keys kind_id, gif_id, open_dt,
 * life_days and order_id onto camel-case fields with plain getters and setters.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

public class GifItem {

	/**
	 * Uses the same kind_id key as KindItem, linking this gif to a kind.
	 */
	@SerializedName("kind_id")
	private int kindId;
	
	@SerializedName("gif_id")
	private int gifId;
	
	@SerializedName("open_dt")
	private long openDt;
	
	@SerializedName("life_days")
	private int lifeDays;
	
	/**
	 * Read as a long here, while KindItem reads order_id as an int.
	 */
	@SerializedName("order_id")
	private long orderId;

	public int getKindId() {
		return kindId;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}

	public int getGifId() {
		return gifId;
	}

	public void setGifId(int gifId) {
		this.gifId = gifId;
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

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
