/*
 * Extends PushControlHandler for main type 8, sub type 0, and sets the message's short message
 * type to 101 before each call to the parent's fillNotification and handleJson. handleJson first
 * posts push message 3000031 with no bundle.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.messagetype.PushControlHandler;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import org.json.JSONObject;

public class SystemNoticeHandler extends PushControlHandler {

    @Override
    public int getMainType() {
        return 8;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        message.setShortMessageType(101);
        return super.fillNotification(message, item);
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        // Set before the super call so the parent sees short message type 101 instead of the
        // incoming value.
        message.setShortMessageType(101);
        PushManager.getInstance().sendMessage(3000031, null);
        return super.handleJson(message, object);
    }
}
