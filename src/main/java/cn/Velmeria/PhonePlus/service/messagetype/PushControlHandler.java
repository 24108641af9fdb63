/*
 * Handles control messages of main type 101, sub type 0, whose notification copies the message's
 * own content unchanged. handleJson reacts only to payloads with "ft" 102 and "ns" 2. If the
 * sender is among the unsynced friends, it is removed from the new-friend cache, its friend state
 * is set to 1 and message 1000009 is posted through PushManager. In that branch the intimacy
 * record is then updated with zero arguments whether or not the sender was unsynced.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.push.FriendCacheManager;
import cn.Velmeria.PhonePlus.service.push.FriendSyncScheduler;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserConfigManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class PushControlHandler extends MessageHandler {

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message,
            MessageItem notification) {
        notification.setGroupId(message.getGroupId());
        notification.setContent(message.getContent());
        notification.setIntId(message.getIntId());
        notification.setSeqId(message.getSeqId());
        notification.setSmsId(message.getSmsId());
        notification.setSmsType(message.getSmsType());
        notification.setTimeStamp(message.getTimeStamp());
        notification.setSendState(message.getState());
        notification.setDirection(message.getDirection());
        String title = message.getTitle();
        notification.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
        return true;
    } 

    @Override
    public boolean handleJson(PNMessage message, JSONObject json) {
        boolean handled = false;
        // Missing keys default to -1, so such payloads fall to the else branch.
        int fromType = json.optInt("ft", -1);
        int notifySubType = json.optInt("ns", -1);

        if (fromType == 102 && notifySubType == 2) {
            int intId = message.getIntId();
            if (FriendSyncScheduler.hasUnsyncedFriend(intId)) {
                FriendCacheManager.removeNewFriend(intId);
                UserConfigManager.getInstance().updateFriendsState(intId, 1);
                PushManager.getInstance().sendMessage(1000009, null);
            }
            
            // 更新亲密度
            UserConfigManager.getInstance().updateIntimacy(message.getIntId(), 
                    0, 0L, 0);
        } else {
            // Every payload other than ft 102 with ns 2 returns true without side effects; the
            // matching branch returns false.
            handled = true;
        }
        return handled;
    }
}
