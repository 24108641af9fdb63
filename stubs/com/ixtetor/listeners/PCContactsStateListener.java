// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_CONTACTS_ONLINE_INFO;
import com.ixtetor.jni.STRU_CONTACTS_ONLINE_MINI_INFO;
import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;

import java.util.ArrayList;

public interface PCContactsStateListener {
	void onContactsPropertyCacheList(ArrayList<STRU_CONTACTS_PROPERTY_INFO> list);

	void onContactsUpdateExState(int result, short clientVer, String phoneJson);

	void onContactsUpdateState(int result, String sigture);

	void onInviteContactsStateChanged(int result, short inviteType);

	void onPhonePlusUserChgList(ArrayList<STRU_CONTACTS_ONLINE_INFO> phonePlusUserList, int token);

	void onPhonePlusUserOnlineStateChanged(ArrayList<STRU_CONTACTS_ONLINE_MINI_INFO> plusUserOnlineMiniList);

	void onQueryPropertyStateChanged(int result, int userId, String propertyJson);

	void onSetPropertyStateChanged(int result);

	void onUpAvatarStateChanged(int resultCode);

	void onUpdSignatureStateChanged(int result);
}
