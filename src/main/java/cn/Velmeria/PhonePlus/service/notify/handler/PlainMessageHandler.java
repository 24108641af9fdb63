/*
 * Handles main type 11, sub type 0 as ordinary content. handleJson stamps the message with media
 * type 0 and short message type 11 and returns true. fillNotification copies content, ids, type,
 * time, send state and direction into the item, titled by the message title or else the sender
 * name.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class PlainMessageHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return 11;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        item.setGroupId(message.getGroupId());
        item.setContent(message.getContent());
        item.setIntId(message.getIntId());
        item.setSeqId(message.getSeqId());
        item.setSmsId(message.getSmsId());
        item.setSmsType(message.getSmsType());
        item.setTimeStamp(message.getTimeStamp());
        item.setSendState(message.getState());
        item.setDirection(message.getDirection());
        String title = message.getTitle();
        item.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
        return true;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        // Reading this handler's own getters keeps the stamped values in step with the types it
        // reports.
        message.setMediaType(getSubType());
        message.setShortMessageType(getMainType());
        return true;
    }
}
