/*
 * Handles location messages (main type 101, sub type 10). The notification shows "[位置信息]" with the
 * message's ids, time, send state and direction, titled by the message title or, when that is
 * blank, the sender name. handleJson parses the payload into a LocationInfo and saves that
 * object's JSON form as the content, returning true only when both steps succeed.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.LocationInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

/**
 * 
 * @Description: 位置消息
 */
public class LocationHandler extends MessageHandler{

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 10;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {
        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[位置信息]");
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
            e.printStackTrace();
        }
        return filled;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject json) {

        // 解析
        boolean handled = false;
        try {
            LocationInfo info = LocationInfo.fromJson(json);
            
            // The content is replaced only after fromJson succeeds; a failure in either call
            // leaves it unchanged and returns false.
            message.setContent(info.toJson());
            
            handled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

}
