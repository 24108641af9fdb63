// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

import java.io.Serializable;

public class STRU_GROUP_SMS_INFO implements Serializable {
	public long _seqID;
	public int _groupID;
	public long _smsID;
	public byte _smsType;
	public int _senderID;
	public int _sendDT;
	public String _smsContent;
}
