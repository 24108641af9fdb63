// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_CONTACTS_PROPERTY_INFO {
	private int _contactsID;
	public int _avatarState;
	public String _signature;

	public int GetContactsID() {
		return _contactsID;
	}
}
