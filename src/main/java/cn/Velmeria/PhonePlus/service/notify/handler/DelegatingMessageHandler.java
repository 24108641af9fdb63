/*
 * Registers under main type 7, sub type 0 but forwards fillNotification and handleJson to a
 * private SilentMessageHandler. Type-7 messages therefore get no notification item and are stamped
 * with that delegate's -10001 types, not with 7.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONObject;

public class DelegatingMessageHandler extends MessageHandler {

    /**
     * SilentMessageHandler has no fields, so this one instance serves every call.
     */
    private final MessageHandler delegate = new SilentMessageHandler();

    @Override
    public int getMainType() {
        return 7;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        return delegate.fillNotification(message, item);
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        return delegate.handleJson(message, object);
    }
}
