/*
 * Parses a JSON object string into a byte online status ("ons", default 0) and a byte network type
 * ("nt", default -1); text that is not a JSON object throws JSONException.
 */
package cn.Velmeria.PhonePlus.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineInfo {
	private byte	onlineStatus;
	private byte	netType;
	
	public OnlineInfo(String onlineInfo) throws JSONException {
		JSONObject root = new JSONObject(onlineInfo);
		// The byte casts keep only the low 8 bits, so a value of 300 becomes 44.
		onlineStatus = (byte) root.optInt("ons", 0);
		netType = (byte) root.optInt("nt", -1);
	}

	public final byte getOnlineStatus() {
		return onlineStatus;
	}

	public final byte getNetType() {
		return netType;
	}
	
	@Override
	public String toString() {
		return "OnlineInfo [onlineStatus=" + onlineStatus + ", netType="
				+ netType + "]";
	}
}
