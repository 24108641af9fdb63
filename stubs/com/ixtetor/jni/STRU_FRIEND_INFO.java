// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_FRIEND_INFO {
	public int _friendID;
	public String _friendName;
}
