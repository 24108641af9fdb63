/*
 * Claims main type 3, sub type 0 and does nothing with such messages. handleJson leaves the
 * message untouched and returns false, and fillNotification leaves the item untouched and returns
 * false.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONObject;

public class IgnoredMessageHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return 3;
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
    public boolean handleJson(PNMessage message, JSONObject object) {
        return false;
    }
}
