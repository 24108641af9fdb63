/*
 * Runnable queued by FriendAcceptHandler. On a pool thread it adds the friend to
 * FriendCacheManager by uid, name and message time. Only when that call returns true does it
 * dispatch event 5, carrying the message and the user id, through PushEventDispatcher.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class FriendAcceptTask implements Runnable {

    final FriendAcceptHandler handler;
    final JSONObject object;
    final PNMessage message;
    /**
     * The handler's optInt result; it can differ from the uid read in run, for example 0 when the
     * key is missing.
     */
    final int userId;

    FriendAcceptTask(FriendAcceptHandler handler, JSONObject object, PNMessage message, int userId) {
        this.handler = handler;
        this.object = object;
        this.message = message;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            // getInt and getString throw JSONException when "uid" or "un" is missing; it is caught
            // below and the task ends with nothing added or dispatched.
            if (FriendCacheManager.addNewFriend(object.getInt("uid"), object.getString("un"), message.getTimeStamp())) {
                Bundle bundle = new Bundle();
                // putSerializable accepts only Serializable values, so PNMessage must stay
                // Serializable for this to compile.
                bundle.putSerializable("KEY_PN_MESSAGE", message);
                bundle.putInt("KEY_USER_ID", userId);
                PushEventDispatcher.getInstance().sendEventWithData(5, bundle);
            }
        } catch (JSONException e) {
        }
    }
}
