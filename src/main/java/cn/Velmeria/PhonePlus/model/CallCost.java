/*
 * Gson maps one call rate per call type, with coins per minute and a discount. The static helper
 * picks the entry for a given type out of a list.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CallCost implements Serializable {
	
	@SerializedName("call_type") private int callType;
	@SerializedName("coin_per_minute") private int coinPerMinute;
	@SerializedName("discount") private float discount;
	
	public int getCallType() {
		return callType;
	}
	public int getCoinPerMinute() {
		return coinPerMinute;
	}
	public float getDiscount() {
		return discount;
	}
	
	/**
	 * A linear scan returns the first entry whose callType matches. A null list, an empty list or
	 * no match all return null, so callers must check the result.
	 */
	public static CallCost getCallCost(ArrayList<CallCost> callCost, int callType) {
		if (null != callCost) {
			for (CallCost target : callCost) {
				if (target.getCallType() == callType) {
					return target;
				}
			}
		}
		
		return null;
	}
}
