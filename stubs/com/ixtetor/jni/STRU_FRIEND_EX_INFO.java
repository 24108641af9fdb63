// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_FRIEND_EX_INFO {
	public int _friendID;
	public String _friendName;
	public byte _friendType;
	public int _addTime;
}
