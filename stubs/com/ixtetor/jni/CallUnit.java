// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

/**
 * One party of a call.
 */
public class CallUnit {
	private int userID;
	private int exitReason;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getExitReason() {
		return exitReason;
	}
}
