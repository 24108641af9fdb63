/*
 * Queries unread new friends together with their friend state and stores the cursor on
 * NewFriendsAct. It then posts NewFriendsAdapterUpdateTask to the main handler, so the adapter is
 * only changed on the main thread.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;

class NewFriendsLoadTask implements Runnable {
    final NewFriendsAct newFriendsAct;

    NewFriendsLoadTask(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void run() {
        Cursor newFriendCursor = NewFriendTable.queryUnreadNewFriendsWithFriendState();
        // The cursor is stored before the post, so NewFriendsAcceptTask reads the same cursor the
        // adapter will display.
        this.newFriendsAct.cursor = newFriendCursor;
        HandlerManager.getMainHandler().post(new NewFriendsAdapterUpdateTask(this, newFriendCursor));
    }
}
