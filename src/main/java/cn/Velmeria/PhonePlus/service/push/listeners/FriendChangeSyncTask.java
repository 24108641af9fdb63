/*
 * Applies a pushed friend-list change to local storage and then announces the new list tokens.
 * Entries with type 1 are gathered into an ID list, which is used to delete rows from the
 * temporary-friend table and the friend table. Every other entry is upserted into the temporary
 * table and updated in the friend table. Each entry then sets its new-friend row state and its
 * UserConfig friends state. The sync scheduler is stopped for the whole run and restarted before
 * the tokens are saved and event 8 is dispatched.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;

class FriendChangeSyncTask implements Runnable {

    final PNFriendStateListener listener;
    final ArrayList friendList;
    /**
     * The tokens are held as bytes. friendToken is widened to int when saved to preferences, and
     * all three go into the event bundle at the end.
     */
    final byte friendToken;
    final byte blackToken;
    final byte strangerToken;

    FriendChangeSyncTask(PNFriendStateListener listener, ArrayList friendList, byte friendToken, byte blackToken, byte strangerToken) {
        this.listener = listener;
        this.friendList = friendList;
        this.friendToken = friendToken;
        this.blackToken = blackToken;
        this.strangerToken = strangerToken;
    }

    @Override
    public void run() {
        // Stopped here and started again near the end, so the scheduler is not running while the
        // friend tables are rewritten.
        FriendSyncScheduler.getInstance().stop();

        int listCount = friendList.size();

        // An empty list skips all table edits. The config loop below then does nothing, but the
        // scheduler restart, token save and event still happen.
        if (listCount > 0) {
            StringBuilder idListStr = new StringBuilder();
            for (int i = 0; i < listCount; ++i) {
                STRU_FRIEND_EX_INFO strFriendExInfo = (STRU_FRIEND_EX_INFO) friendList.get(i);
                // Only type-1 entries join the ID list. For example, types 1, 1, 2 for IDs 5, 7, 9
                // give "5,7,", which is trimmed to "5,7" and becomes "user_id IN (5,7)" and
                // "friend_id IN (5,7)".
                if (strFriendExInfo._friendType == 1) {
                    idListStr.append(strFriendExInfo._friendID).append(',');
                }
            }

            String userSelection = null;
            String friendSelection = null;
            // A non-empty builder always ends with a comma, which is removed here. Both selections
            // stay null when no type-1 entry exists, and the deletes below are then skipped.
            if (idListStr.length() > 1) {
                idListStr.deleteCharAt(idListStr.length() - 1);
                userSelection = "user_id" + " IN (" + idListStr.toString() + ")";
                friendSelection = "friend_id" + " IN (" + idListStr.toString() + ")";
            }

            // One ContentValues object is reused for every row, so it is cleared before each fill.
            ContentValues values = new ContentValues();

            // 先更新陌生人和黑名单
            for (int i = 0; i < listCount; ++i) {
                STRU_FRIEND_EX_INFO strFriendExInfo = (STRU_FRIEND_EX_INFO) friendList.get(i);
                if (strFriendExInfo._friendType != 1) {
                    values.clear();
                    values.put("friend_name", strFriendExInfo._friendName);
                    values.put("friend_group_id", (short) 0);
                    values.put("friend_type", strFriendExInfo._friendType);
                    values.put("add_time", strFriendExInfo._addTime);
                    // The row is updated first. When no temporary row matches the ID, the same
                    // values plus friend_id are inserted, so a missing row is created.
                    boolean updated = (FriendTempDb.updateFriendTemps(values, "friend_id=" + strFriendExInfo._friendID, null) > 0);
                    if (!updated) {
                        values.put("friend_id", strFriendExInfo._friendID);
                        PNApplication.getAppContext().getContentResolver().insert(FriendTempDb.getUri(), values);
                    }
                }
            }

            // 删除已成为好友的记录
            if (userSelection != null) {
                FriendTempDb.deleteFriendTemps(friendSelection, null);
            }

            // 更新陌生人和黑名单
            for (int i = 0; i < listCount; ++i) {
                STRU_FRIEND_EX_INFO strFriendExInfo = (STRU_FRIEND_EX_INFO) friendList.get(i);
                if (strFriendExInfo._friendType != 1) {
                    values.clear();
                    values.put("name", strFriendExInfo._friendName);
                    values.put("friend_group_id", (short) 0);
                    values.put("friend_type", strFriendExInfo._friendType);
                    // Only existing friend rows are updated here, and no insert follows when none
                    // match.
                    FriendDb.updateFriends(values, "user_id=" + strFriendExInfo._friendID, null);
                }
            }

            // 删除已成为好友的记录
            if (userSelection != null) {
                FriendDb.deleteFriends(userSelection, (String[]) null);
            }
        }

        boolean isMeetChanged = false;
        for (int i = 0; i < listCount; ++i) {
            STRU_FRIEND_EX_INFO strFriendExInfo = (STRU_FRIEND_EX_INFO) friendList.get(i);
            int userId = strFriendExInfo._friendID;

            ContentValues values = new ContentValues();
            // Type 0 sets the new-friend row state to 10, and any other type, including 1, sets it
            // to 12.
            values.put("state", strFriendExInfo._friendType == 0 ? 10 : 12);
            NewFriendTable.updateNewFriends(values, "userid = ?", new String[]{String.valueOf(userId)});

            UserConfig config = UserConfigDao.findByUserId(userId);
            // Types 0 and 1 count as met and give friends state 1. Types above 1 give 0.
            boolean isMeet = strFriendExInfo._friendType > 1 ? false : true;
            // A new config is inserted without setting isMeetChanged, so only a change to an
            // existing config triggers message 1000012.
            if (config == null) {
                config = new UserConfig();
                config.setUserId(userId);
                config.setFriendsState(isMeet ? 1 : 0);
                UserConfigDao.insertConfig(config);
            } else if (config.getFriendsState() != (isMeet ? 1 : 0)) {
                isMeetChanged |= true;
                // The meet time is cleared only when the state moves from 0 to 1.
                if (config.getFriendsState() == 0) {
                    config.setMeetTime(0L);
                }

                config.setFriendsState(isMeet ? 1 : 0);
                UserConfigDao.updateConfig(config);
            }
        }

        if (isMeetChanged) {
            PushManager.getInstance().sendMessage(1000012, null);
        }

        FriendSyncScheduler.getInstance().start();

        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_FRIEND_TOKEN", (int) friendToken);
        // Both keys receive friendToken. blackToken and strangerToken are not saved here and are
        // only sent in the event.
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_NEW_FRIEND_TOKEN", (int) friendToken);

        Bundle bundle = new Bundle();
        bundle.putByte("KEY_TOKEN_FRIEND_LIST", friendToken);
        bundle.putByte("KEY_TOKEN_BLACK_LIST", blackToken);
        bundle.putByte("KEY_TOKEN_STRANGER_LIST", strangerToken);
        PushEventDispatcher.getInstance().sendEventWithData(8, bundle);
    }
}
