// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_CONTACTS_UPDATE_INFO {
	public int _contactsID;
	public String _contactsName;
	public String _phoneNum;
	public byte _syncType;
}
