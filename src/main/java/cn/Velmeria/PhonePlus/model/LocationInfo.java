/*
 * Holds a place name with latitude and longitude and converts it to and from a compact JSON object
 * keyed l, ltt and lgt. toJson and fromJson use the same keys, so a toJson string read back by
 * fromJsonString restores the coordinates and the name. A name that was null comes back as an
 * empty string.
 */
package cn.Velmeria.PhonePlus.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {
	private double latitude;
	private double longitude;
    private String locationName;

    public LocationInfo() {
    	latitude = 0;
    	longitude = 0;
    } 
    public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

    public String getLocationName() {
        return locationName;
    }

	@Override
	public String toString() {
		return "Location [latitude=" + latitude + ", longitude=" + longitude
				+ ", locationName=" + locationName + "]";
	}
	/**
	 * Writes a null name as an empty string so that the l key is always present. Returns an empty
	 * string if building the object fails.
	 */
	public String toJson() {
        String json = "";
        try {
        	JSONObject obj = new JSONObject();
        	obj.put("l", locationName != null ? locationName : "");
        	obj.put("ltt", latitude);
        	obj.put("lgt", longitude);
        	json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return json;
    }
	
	/**
	 * Returns an object even when a key is missing or mistyped, because the exception is caught
	 * after the object exists. Keys are read in the order name, latitude, longitude; those after
	 * the failing one keep their defaults, 0 for coordinates and null for the name.
	 */
	public static LocationInfo fromJson(JSONObject obj) {
		LocationInfo loc = null;
		try {
			loc = new LocationInfo();
			loc.locationName = obj.getString("l");
			loc.latitude = obj.getDouble("ltt");
			loc.longitude = obj.getDouble("lgt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loc;
	}
	
	/**
	 * Returns null only when the text is not valid JSON; otherwise it returns whatever fromJson
	 * gives.
	 */
	public static LocationInfo fromJsonString(String jsonStr) {
		LocationInfo loc = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			loc = fromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loc;
	}
}
