// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_GROUP_SMS_REPLY_INFO {
	public int _groupID;
	public long _smsID;
	public byte _smsType;
}
