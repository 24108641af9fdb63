/*
 * Handles main type 101, sub type 13. handleJson sets "recv" to 1 on the JSON, converts it through
 * LuckyMoney.fromJson and stores the result, serialized again, as the message content.
 * fillNotification shows a fixed bracketed label in place of that content and copies the other
 * fields as PlainMessageHandler does.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.model.LuckyMoney;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class RedPacketHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 13;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        item.setGroupId(message.getGroupId());
        item.setContent("[红包]");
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
        try {
            // put changes the caller's JSONObject, so the "recv" key stays on it after this call.
            object.put("recv", 1);
            message.setContent(LuckyMoney.fromJson(object).toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
