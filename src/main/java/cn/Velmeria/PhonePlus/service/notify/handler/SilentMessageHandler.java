/*
 * Reports -10001 as both main and sub type. handleJson stamps those values onto the message as
 * media type and short message type and returns true. fillNotification returns false without
 * touching the item.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONObject;

public class SilentMessageHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return -10001;
    }

    @Override
    public int getSubType() {
        return -10001;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        return false;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        message.setMediaType(getSubType());
        message.setShortMessageType(getMainType());
        return true;
    }
}
