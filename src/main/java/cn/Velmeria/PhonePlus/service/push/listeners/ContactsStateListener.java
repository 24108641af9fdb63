/*
 * Receives contact-related callbacks from the native push client and turns them into local
 * database updates and app messages. Property changes go to ContactsPropertyTask on the thread
 * pool. Contact-sync acknowledgements drive ContactSyncManager to resync, continue batching or
 * accept the reply. The changed-user list updates the master token, binds phone contacts to user
 * ids and records new-friend suggestions. Property query and set results are forwarded to
 * PesUserDetailManager and PushManager, and the callbacks with empty bodies ignore their events.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.push.ContactSyncManager;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;

import com.ixtetor.jni.STRU_CONTACTS_ONLINE_INFO;
import com.ixtetor.jni.STRU_CONTACTS_ONLINE_MINI_INFO;
import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;
import com.ixtetor.listeners.PCContactsStateListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsStateListener implements PCContactsStateListener {
	/**
	 * Null or empty lists are dropped here, so no task is submitted for them.
	 */
	@Override
	public void onContactsPropertyCacheList(ArrayList<STRU_CONTACTS_PROPERTY_INFO> list) {
		if (list == null || list.size() == 0) {
			return;
		}

		ThreadPoolManager.getInstance().submitTask(new ContactsPropertyTask(this, list));
	}

	/**
	 * Handles the acknowledgement of one contact upload batch. A reply whose clientVer differs
	 * from the manager's current page is not acted on; a new sync is requested instead.
	 */
	@Override
	public void onContactsUpdateExState(int result, short clientVer, String phoneJson) {
		if (clientVer != ContactSyncManager.getInstance().getPage()) {
			ContactSyncManager.getInstance().requestSync(false);
			return;
		}

		// Result 1040001 removes the saved contacts MD5 and calls requestSync(false). Any other
		// nonzero result calls syncBatch(true, false).
		if (result != 0) {
			if (result != 1040001) {
				ContactSyncManager.getInstance().syncBatch(true, false);
			} else {
				SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_SYNC_CONTACTS_MD5");
				ContactSyncManager.getInstance().requestSync(false);
			}
		} else {
			// On success, an empty phoneJson leads to syncBatch(false, false) and a non-empty one
			// is passed to onSyncAck. Either way event 11 is dispatched, which the failure
			// branches never do.
			if (TextUtils.isEmpty(phoneJson)) {
				ContactSyncManager.getInstance().syncBatch(false, false);
			} else {
				ContactSyncManager.getInstance().onSyncAck(phoneJson);
			}
			PushEventDispatcher.getInstance().sendEventWithData(11, null);
		}
	}

	@Override
	public void onContactsUpdateState(int result, String sigture) {

	}

	@Override
	public void onInviteContactsStateChanged(int result, short inviteType) {

	}

	@Override
	public void onPhonePlusUserChgList(ArrayList<STRU_CONTACTS_ONLINE_INFO> phonePlusUserList, int token) {
		// The token is written into the shared MasterInfo before the table update. updateRows
		// decides at the end whether message 1000016 and syncUserChange follow.
		MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
		masterInfo.setToken(token);
		int updateRows = MasterInfoTable.updateByUserId(masterInfo);
		for (STRU_CONTACTS_ONLINE_INFO info : phonePlusUserList) {
			try {
				int userId = info._contactsID;
				// _phoneNum must be a JSON object with pn and pdi keys. A malformed entry is
				// logged and skipped without stopping the loop, and entries whose pdi is not 1 are
				// not bound.
				JSONObject phoneJson = new JSONObject(info._phoneNum);
				String phoneNumber = phoneJson.getString("pn");
				int countryId = phoneJson.getInt("pdi");
				if (countryId == 1) {
					PNContactTable.bindContactToUser(userId, countryId, phoneNumber);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Collects friend temp ids for everyone except the logged-in user. Users already in this
		// set are not suggested as new friends below.
		Set<Integer> tempIds = new HashSet<Integer>();
		Cursor cursor = FriendTempDb
				.queryFriendTempsExcept(LoginSession.getInstance().getMasterInfo().getUserId());
		while (cursor.moveToNext()) {
			tempIds.add(FriendTempDb.readFriendTemp(cursor).getFriendId());
		}
		cursor.close();

		long serverTime = PushManager.getInstance().getServerTime();
		// This second pass over the same list inserts a new friend only if pdi is 1, the id is not
		// in tempIds and NewFriendTable has no entry for it. Event 5 is sent per insertion, so
		// three qualifying users produce three events.
		for (STRU_CONTACTS_ONLINE_INFO info : phonePlusUserList) {
			try {
				int userId = info._contactsID;
				JSONObject phoneJson = new JSONObject(info._phoneNum);
				int countryId = phoneJson.getInt("pdi");
				if (countryId == 1 && !tempIds.contains(userId)
						&& !NewFriendTable.hasNewFriend(userId)) {
					NewFriend newFriend = new NewFriend();
					newFriend.setUserId(userId);
					newFriend.setFromType(1);
					// The server time is read once before the loop, so every row inserted in this
					// call gets the same timestamp, one past it.
					newFriend.setTimestamp(serverTime + 1);
					NewFriendTable.insertNewFriend(newFriend);
					PushEventDispatcher.getInstance().sendEvent(5);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Sent whether or not any new friend was inserted.
		PushManager.getInstance().sendMessage(1000045, null);

		if (updateRows > 0) {
			PushManager.getInstance().sendMessage(1000016, null);
			UserPropertyApi.syncUserChange(token);
		}
	}

	@Override
	public void onPhonePlusUserOnlineStateChanged(ArrayList<STRU_CONTACTS_ONLINE_MINI_INFO> plusUserOnlineMiniList) {

	}

	/**
	 * The JSON is parsed into a UserDetail even when result is nonzero, and both are passed on
	 * together.
	 */
	@Override
	public void onQueryPropertyStateChanged(int result, int userId, String propertyJson) {
		UserDetail userDetail = new UserDetail();
		userDetail.jsonToModel(userId, propertyJson);
		PesUserDetailManager.getInstance().notifyResult(result, userId, userDetail);
	}

	@Override
	public void onSetPropertyStateChanged(int result) {
		// Clears the pending request tracked under 3000019 before the result is sent as 3000020.
		RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000019));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		PushManager.getInstance().sendMessage(3000020, bundle);
	}

	@Override
	public void onUpAvatarStateChanged(int resultCode) {

	}

	@Override
	public void onUpdSignatureStateChanged(final int result) {

	}
}
