/*
 * Processes a batch of contact property changes on a pool thread. Entries flagged for a full
 * refetch are queried asynchronously, and ContactsUserDetailCallback writes their results. Every
 * other entry has its signature saved to both the friend and user-detail tables and its user
 * directories deleted. All of these are then reported in one message carrying parallel id and
 * signature arrays.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;

import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;

import java.util.ArrayList;

class ContactsPropertyTask implements Runnable {
	final ContactsStateListener listener;
	/**
	 * Raw list of STRU_CONTACTS_PROPERTY_INFO; run casts it, so elements of another type fail with
	 * ClassCastException.
	 */
	final ArrayList propertyList;

	ContactsPropertyTask(ContactsStateListener contactsStateListener, ArrayList list) {
		listener = contactsStateListener;
		propertyList = list;
	}

	@Override
	public void run() {
		ArrayList<STRU_CONTACTS_PROPERTY_INFO> changedList = new ArrayList<STRU_CONTACTS_PROPERTY_INFO>();
		for (STRU_CONTACTS_PROPERTY_INFO info : (ArrayList<STRU_CONTACTS_PROPERTY_INFO>) propertyList) {
			// Entries with avatar state 101 are refetched in full and handled by
			// ContactsUserDetailCallback. All other entries are treated as signature changes.
			if (info._avatarState == 101)
				UserPropertyApi.queryUserProperty(info.GetContactsID(), 0, new ContactsUserDetailCallback(this));
			else
				changedList.add(info);
		}

		// When every entry was sent for refetch, the list is empty and no message is sent.
		if (changedList.size() != 0) {
			for (STRU_CONTACTS_PROPERTY_INFO info : changedList) {
				FriendDb.updateSignature(info.GetContactsID(), info._signature);
				UserDetailDao.updateSignature(info.GetContactsID(), info._signature);
			}

			// Both arrays are filled in changedList order, so index i of userIds pairs with index
			// i of signatures. For example, entries for ids 5 and 9 give userIds [5, 9] and their
			// two signatures in the same positions.
			int[] userIds = new int[changedList.size()];
			String[] signatures = new String[changedList.size()];
			int i = 0;
			for (STRU_CONTACTS_PROPERTY_INFO info : changedList) {
				SdCardManager.deleteUserDirs(info.GetContactsID());
				signatures[i] = info._signature;
				userIds[i] = info.GetContactsID();
				i++;
			}

			Bundle bundle = new Bundle();
			bundle.putIntArray("KEY_INT_ARRAY", userIds);
			bundle.putStringArray("KEY_STRING_ARRAY", signatures);
			PushManager.getInstance().sendMessage(1000018, bundle);
		}
	}
}
