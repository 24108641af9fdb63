/*
 * Handles messages of main type 101 and sub type 4. The notification shows the fixed text "[动态表情]"
 * with the message's ids, time, state and direction, and a title that falls back to the sender
 * name when blank. handleJson rebuilds the payload through EndpointInfo.fromJson and stores
 * EndpointInfo.toJson as the content, so the content holds that model's JSON form rather than the
 * raw payload.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

/**
 * 
 * @Description: 自定义表情处理
 */
public class EmoticonHandler extends MessageHandler{

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 4;
    }


    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {
        // On exception, fields set before it stay on the item and false is returned.
        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[动态表情]");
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
            EndpointInfo info = EndpointInfo.fromJson(json);
            
            // The content is replaced only after fromJson succeeds; if either call throws, the
            // content is left as it was and false is returned.
            message.setContent(info.toJson());
            
            handled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

}
