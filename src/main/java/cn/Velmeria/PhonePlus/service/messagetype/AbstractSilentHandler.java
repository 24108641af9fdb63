/*
 * Turns an incoming message into a notification item that carries its group, sender, sequence and
 * SMS ids, type, timestamp, send state and direction. The item shows a fixed string resource in
 * place of the message text. The title is the message title, or the sender name when that is
 * blank, and any exception while copying makes the method return false.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 静默消息抽象类，需要静默的自定义下载的具体子类继承
 * */
public abstract class AbstractSilentHandler extends MessageHandler {
    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification){
        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent(StringUtils.getStringRes(StringResources.wu_hen_xin_xi));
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
        // False can leave the item partly filled, because setters that ran before the failing one
        // are not undone.
        return filled;
    }
}
