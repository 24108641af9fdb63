// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * _friendType 0: the third-party account is bound to user _friendID; any other value: not bound.
 */
public class STRU_THIRD_PARTY_FRIEND_STATE_INFO implements Serializable {
	public String _account;
	public int _friendID;
	public byte _friendType;
}
