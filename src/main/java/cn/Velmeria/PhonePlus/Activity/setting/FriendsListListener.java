/*
 * Receives the fetched friend list for the third-account screen. An empty string list shows a
 * failure prompt on the UI thread, a non-empty one is passed to inviteFriends, and map results are
 * stored on the activity as allFriends.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.ListResultCallback;

class FriendsListListener implements ListResultCallback {
    final ThirdAccountInfoListener listener;

    FriendsListListener(ThirdAccountInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStringsLoaded(ArrayList<String> listResult) {
        // The failure prompt works with dialogs, so it is posted through runOnUiThread.
        if (listResult.size() == 0) {
            listener.activity.runOnUiThread(new LoadFailedRunnable(this));
        } else {
            listener.activity.inviteFriends(listResult, (byte) 2);
        }
    }

    @Override
    public void onMapsLoaded(List<Map<String, String>> result) {
        listener.activity.allFriends = result;
    }
}
