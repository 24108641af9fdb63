/*
 * Reconciles local friend state with a full friend list from the server. Each listed friend's
 * UserConfig is created or set to state 0 for a positive friend type and 1 otherwise. Configs in
 * state 0 whose ids are not listed are switched to state 1 with intimacy 0, and their sms_type 0
 * message items, messages, temp messages and call logs are deleted. Listed friends with a positive
 * type are removed from the new-friend table, and messages report changed configs and the end of
 * the sync.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;

class FriendListSyncTask implements Runnable {
	final PNFriendStateListener listener;
	final int count;
	final ArrayList friendList;

	FriendListSyncTask(PNFriendStateListener listener, int count, ArrayList friendList) {
		this.listener = listener;
		this.count = count;
		this.friendList = friendList;
	}

	@Override
	public void run() {
		boolean updated = false;
		StringBuffer unFriendUids = new StringBuffer();
		// With count 0 or below, every state 0 config becomes state 1 with intimacy 0. No ids are
		// collected in this branch, so nothing is deleted.
		if (count <= 0) {
			ContentValues values = new ContentValues();
			values.put("friends_state", 1);
			values.put("intimacy", 0);
			updated = UserConfigDao.updateWhere(values, "friends_state = 0", null) > 0;
		} else {
			StringBuilder idBuffer = new StringBuilder();
			boolean changed = false;
			for (int i = 0; i < count; i++) {
				int friendId = ((STRU_FRIEND_EX_INFO) friendList.get(i))._friendID;
				// Builds a list such as "5,9," whose trailing comma is removed below to give
				// "5,9". count above zero guarantees at least one id, so deleteCharAt never sees
				// an empty buffer.
				idBuffer.append(friendId).append(',');

				UserConfig config = UserConfigDao.findByUserId(friendId);
				// A positive friend type maps to state 0, and zero or negative maps to 1.
				int state = ((STRU_FRIEND_EX_INFO) friendList.get(i))._friendType > 0 ? 0 : 1;
				if (config == null) {
					config = new UserConfig();
					config.setUserId(friendId);
					config.setFriendsState(state);
					UserConfigDao.insertConfig(config);
				} else {
					changed |= config.getFriendsState() != state;
					if (changed) {
						config.setFriendsState(state);
						UserConfigDao.updateConfig(config);
					}
				}
			}
			idBuffer.deleteCharAt(idBuffer.length() - 1);

			// Users that are friends locally but missing from the received list
			String selection = "user_id NOT IN (" + idBuffer.toString() + ") AND friends_state = 0";
			// The query runs before the update below so it still sees the state 0 rows that the
			// update is about to change. In the reverse order it would find none.
			Cursor cursor = ProviderClient.queryRawSql("select * from TUserConfig where " + selection, null);
			if (cursor != null && cursor.getCount() > 0) {
				// The first row is read separately so ids are joined without a leading comma. If
				// the first config is null, the list stays empty even when later rows exist.
				cursor.moveToNext();
				UserConfig config = UserConfigDao.cursorToUserConfig(cursor);
				if (config != null) {
					unFriendUids.append(config.getUserId());

					while (cursor.moveToNext()) {
						config = UserConfigDao.cursorToUserConfig(cursor);
						if (config != null) {
							unFriendUids.append(',').append(config.getUserId());
						}
					}
				}
			}
			CursorUtils.closeQuietly(cursor);

			ContentValues values = new ContentValues();
			values.put("friends_state", 1);
			values.put("intimacy", 0);
			// Uses the same selection as the query, so the rows updated are the ones just read.
			updated = UserConfigDao.updateWhere(values, selection, null) > 0;
		}

		if (updated) {
			PushManager.getInstance().sendMessage(1000012, null);
		}

		// The collected ids, for example "12,40", are placed inside each IN clause.
		if (unFriendUids.length() > 0) {
			MessageItemTable.delete("sms_type=0 and int_id in (" + unFriendUids.toString() + ")", null);
			String idSelection = "int_id in (" + unFriendUids.toString() + ")";
			PNMessageTable.deleteMessages(idSelection, null);
			MessageTempTable.deleteMessages(idSelection, null);
			CallLogDao.deleteCallLogs("user_id in (" + unFriendUids.toString() + ")", null);
		}

		// Iterates the whole list, not only the first count entries.
		for (STRU_FRIEND_EX_INFO info : (ArrayList<STRU_FRIEND_EX_INFO>) friendList) {
			if (info._friendType > 0)
				NewFriendTable.deleteNewFriendForUser(info._friendID);
		}

		// Sent on every run, after message 1000012 when configs changed.
		PushManager.getInstance().sendMessage(1000001, null);
	}
}
