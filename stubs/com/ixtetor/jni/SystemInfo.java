// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

/**
 * Holds the id of the user the engine logs in as.
 */
public class SystemInfo {
	private static final SystemInfo instance = new SystemInfo();

	private int userID;

	public static SystemInfo getInstance() {
		return instance;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
