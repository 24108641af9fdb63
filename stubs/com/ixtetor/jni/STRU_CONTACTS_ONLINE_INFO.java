// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_CONTACTS_ONLINE_INFO {
	public int _contactsID;
	/**
	 * JSON holding "pn" (the number) and "pdi".
	 */
	public String _phoneNum;
}
