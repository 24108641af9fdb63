/*
 * Handles main type 2. handleJson reads the uid from the JSON and makes sure a UserConfig exists
 * for that user with the refuse-friend-request flag set to 0. It then posts push message 1000012
 * carrying the user id and copies the "un" field into the sender name. Last, it queues a
 * FriendAcceptTask on the thread pool and returns false. fillNotification and canHandle always
 * return false.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONObject;

public class FriendAcceptHandler extends MessageHandler {

    @Override
    public int getMainType() {
        return 2;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        return false;
    }

    @Override
    public boolean canHandle(PNMessage message) {
        return false;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        // optInt yields 0 when "uid" is missing or not numeric, so such a message goes on with
        // user id 0.
        int uid = object.optInt("uid");
        try {
            UserConfig userConfig = UserConfigDao.findByUserId(uid);
            // With no stored config a new one is inserted with the flag cleared; otherwise only
            // the flag is cleared through updateRefuseFriendRq.
            if (userConfig == null) {
                userConfig = new UserConfig();
                userConfig.setIsRefuseFriendRq(0);
                userConfig.setUserId(uid);
                UserConfigDao.insertConfig(userConfig);
            } else {
                userConfig.setIsRefuseFriendRq(0);
                UserConfigDao.updateRefuseFriendRq(userConfig);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_USER_ID", uid);
            PushManager.getInstance().sendMessage(1000012, bundle);
            message.setSenderName(object.optString("un"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task runs on a pool thread after this method returns, sharing this same message and
        // JSON object.
        ThreadPoolManager.getInstance().submitTask(new FriendAcceptTask(this, object, message, uid));
        return false;
    }
}
