/*
 * Fills the blacklist screen's friends list from the blocked-friends query in FriendDb. It then
 * posts BlackListUiUpdater to the UI thread, which shows either the list or the empty view.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

class BlackListLoadTask extends ValueRunnable<BlackListAct> {
    
    final BlackListAct activity;
    
    BlackListLoadTask(BlackListAct blackListAct, BlackListAct target) {
        super(target);
        activity = blackListAct;
    }

    @Override
    public void run() {
        // getValue can return null, as this check shows; in that case nothing is loaded and no UI
        // update is posted.
        BlackListAct act = getValue();
        if (act != null) {
            Cursor cursor = FriendDb.queryBlockedFriends();
            // A null cursor skips loading but still schedules the UI update, which then shows
            // whatever the list already holds.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        Friend friend = FriendDb.readFriend(cursor);
                        // Rows are appended to the list's existing contents, in cursor order.
                        act.friends.add(friend);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            act.runOnUiThread(new BlackListUiUpdater(this, act));
        }
    }
}
