// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_FRIEND_SINGLE_STATE_INFO {
	public int _friendID;
	/**
	 * The state as a JSON string.
	 */
	public String _state;
}
