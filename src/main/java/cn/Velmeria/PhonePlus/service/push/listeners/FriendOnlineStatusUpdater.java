/*
 * Applies a batch of friend presence reports to local storage, then broadcasts one refresh event.
 * For each report it parses the raw state into online and network status and writes both to that
 * user's friend table row. When the user's detail is cached, it also updates the cached object and
 * the user-detail table so the two stay in step. A report whose state fails to parse is logged and
 * skipped, and event 7 is sent once after the loop, even for an empty batch.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.model.OnlineInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;

import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import java.util.ArrayList;

import org.json.JSONException;

class FriendOnlineStatusUpdater implements Runnable {
	final cn.Velmeria.PhonePlus.service.push.listeners.PNFriendStateListener listener;
	final ArrayList infos;

	FriendOnlineStatusUpdater(cn.Velmeria.PhonePlus.service.push.listeners.PNFriendStateListener listener, ArrayList infos) {
		this.listener = listener;
		this.infos = infos;
	}

	@Override
	public void run() {
		STRU_FRIEND_SINGLE_STATE_INFO si;
		// One ContentValues is reused for every write, so it is cleared before each fill.
		ContentValues cv = new ContentValues();
		for(STRU_FRIEND_SINGLE_STATE_INFO i : (ArrayList<STRU_FRIEND_SINGLE_STATE_INFO>) infos) {
			si = i;
			UserDetail detail = CacheManager.getInstance().getUserDetailCache().get(Integer.valueOf(si._friendID));
			try {
				OnlineInfo info = new OnlineInfo(si._state);

				cv.clear();
				cv.put("online_status", info.getOnlineStatus());
				cv.put("net_status", info.getNetType());

				FriendDb.updateFriends(cv, "user_id=" + si._friendID, null);

				if(detail != null) {
					detail.setOnlineStatus(info.getOnlineStatus());
					detail.setNetStatus(info.getNetType());

					cv.clear();
					cv.put("online_status", info.getOnlineStatus());
					cv.put("net_status", info.getNetType());

					UserDetailDao.updateWhere(cv, "user_id=" + si._friendID, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		PushEventDispatcher.getInstance().sendEvent(7);
	}
}
