// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

/**
 * The engine's record of the user it logs in as; the stand-in engine reads none of it, so nothing
 * is kept.
 */
public class SystemInfo {
	private static final SystemInfo instance = new SystemInfo();

	public static SystemInfo getInstance() {
		return instance;
	}

	public void setUserID(int userID) {
	}
}
