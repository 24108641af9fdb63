/*
 * Applies pushed online and network status for a list of friends. Cached UserDetail objects are
 * updated in memory, then the user-detail and friend tables are updated for each friend ID.
 * Finally, message 1000007 carries the same list onward.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;

import java.util.ArrayList;

class FriendOnlineTask implements Runnable {

    final PNFriendStateListener listener;
    final ArrayList friendList;

    FriendOnlineTask(PNFriendStateListener listener, ArrayList friendList) {
        this.listener = listener;
        this.friendList = friendList;
    }

    @Override
    public void run() {

        for (STRU_FRIEND_ONLINE_INFO friendOnlineInfo : (ArrayList<STRU_FRIEND_ONLINE_INFO>) friendList) {
            // Only friends already in the cache are touched here. A cache miss is skipped, but
            // that friend's database rows are still updated below.
            UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(friendOnlineInfo._friendID);
            if (userDetail != null) {
                userDetail.setOnlineStatus(friendOnlineInfo._onlineState);
                userDetail.setNetStatus(friendOnlineInfo._netType);
            }
        }

        ContentValues values = new ContentValues();
        for (STRU_FRIEND_ONLINE_INFO friendOnlineInfo : (ArrayList<STRU_FRIEND_ONLINE_INFO>) friendList) {
            // The values object is shared by both updates, so it is cleared and refilled with the
            // same two columns before each one.
            values.clear();
            values.put("online_status", friendOnlineInfo._onlineState);
            values.put("net_status", friendOnlineInfo._netType);
            UserDetailDao.updateWhere(values, "user_id=" + friendOnlineInfo._friendID, null);

            values.clear();
            values.put("online_status", friendOnlineInfo._onlineState);
            values.put("net_status", friendOnlineInfo._netType);

            FriendDb.updateFriends(values, "user_id=" + friendOnlineInfo._friendID, null);
        }

        Bundle bundle = new Bundle();
        // The whole list is sent as a Serializable extra.
        bundle.putSerializable("KEY_LIST", friendList);
        PushManager.getInstance().sendMessage(1000007, bundle);
    }
}
