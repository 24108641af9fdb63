/*
 * Handles messages of main type 10, sub type 0. handleJson stores the whole incoming JSON object,
 * as text, as the message content. fillNotification copies the message's ids, type, time, send
 * state and direction into the item, but shows a fixed bracketed label in place of that JSON.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class AppointmentHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return 10;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        item.setGroupId(message.getGroupId());
        // The content holds raw JSON from handleJson, so a fixed label is shown instead of it.
        item.setContent("[约会]");
        item.setIntId(message.getIntId());
        item.setSeqId(message.getSeqId());
        item.setSmsId(message.getSmsId());
        item.setSmsType(message.getSmsType());
        item.setTimeStamp(message.getTimeStamp());
        item.setSendState(message.getState());
        item.setDirection(message.getDirection());
        String title = message.getTitle();
        // When StringUtils.isBlank reports the title blank, the sender name is used as the item
        // title instead.
        item.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
        return true;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        message.setContent(object.toString());
        return true;
    }
}
