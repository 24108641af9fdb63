// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

import java.io.Serializable;

public class STRU_FRIEND_ONLINE_INFO implements Serializable {
	public int _friendID;
	public byte _onlineState;
	public byte _netType;
}
