/*
 * Serializable month entry filled by Gson, with JSON key date mapped to monthDate and cost to
 * monthCost; it has no setters.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonthData implements Serializable {
	@SerializedName("date")
	private String monthDate;

	@SerializedName("cost")
	private int monthCost;

	public String getMonthDate() {
		return monthDate;
	}

	public int getMonthCost() {
		return monthCost;
	}
}
