/*
 * Handles messages of main type 1000, sub type 0. The notification always shows the placeholder
 * "[密信]" rather than any text from the message, with the title falling back to the sender name
 * when blank. handleJson copies the payload's "cc" string into the assist field, not into the
 * content.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretMessageHandler extends MessageHandler {

    @Override
    public int getMainType() {
        return 1000;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {
        // On exception, fields set earlier stay on the item and false is returned.
        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[密信]");
            notification.setIntId(message.getIntId());
            notification.setSeqId(message.getSeqId());
            notification.setSmsId(message.getSmsId());
            notification.setSmsType(message.getSmsType());
            notification.setTimeStamp(message.getTimeStamp());
            notification.setSendState(message.getState());
            notification.setDirection(message.getDirection());
            String title = message.getTitle();
            notification.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
            filled = true;

        } catch (Exception e) {

        }
        return filled;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject json) {
        // 解析
        boolean handled = false;
        try {
            // getString throws when "cc" is absent, which leaves assist unchanged and makes the
            // method return false.
            String content = json.getString("cc");
            message.setAssist((content));

            handled = true;
        } catch (JSONException e) {

        }
        return handled;
    }

}
