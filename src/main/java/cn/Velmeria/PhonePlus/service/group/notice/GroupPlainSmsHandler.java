/*
 * Handles plain group text with main type 101 and sub type 0. The JSON is left untouched. The
 * notification is filled by the base class and then overwritten with the message's ids, type,
 * time, state and direction. It also gets flag 2 and the group name as its title.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;

import org.json.JSONObject;

public class GroupPlainSmsHandler extends BaseGroupSmsHandler {

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean handleJson(PNMessage pnMessage, JSONObject json) {
        return true;
    }

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        super.fillNotification(pnMessage, messageItem);

        // These setters replace whatever the superclass put into the same fields.
        messageItem.setGroupId(pnMessage.getGroupId());
        messageItem.setIntId(pnMessage.getIntId());
        messageItem.setSeqId(pnMessage.getSeqId());
        messageItem.setSmsId(pnMessage.getSmsId());
        messageItem.setSmsType(pnMessage.getSmsType());
        messageItem.setTimeStamp(pnMessage.getTimeStamp());
        messageItem.setSendState(pnMessage.getState());
        messageItem.setDirection(pnMessage.getDirection());
        messageItem.setFlag(2);
        // The group id must be a decimal integer string for Integer.valueOf.
        messageItem.setTitle(getGroupName(Integer.valueOf(pnMessage.getGroupId())));
        return true;
    }
}
