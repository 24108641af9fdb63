// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * Travels in Bundles between the UI and push processes, hence Serializable.
 */
public class STRU_SMS_RECVER_INFO implements Serializable {
	public int _userID;
	public String _phoneNum;
}
