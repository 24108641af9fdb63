/*
 * Handles main type 0, sub type 0. When the JSON has a "kt" key, handleJson writes an assist
 * string "kt=<value>" onto the message. It returns false when PNMessageTable.hasAssist finds that
 * string already present; JSON without "kt" returns true. fillNotification copies ids, content,
 * type and time and titles the item with the feng_liao_zhu_shou string.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONObject;

public class KtMessageHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return 0;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        try {
            // Unlike the other handlers, send state and direction are not copied here. Any
            // exception while filling makes the method return false.
            item.setGroupId(message.getGroupId());
            item.setContent(message.getContent());
            item.setIntId(message.getIntId());
            item.setSeqId(message.getSeqId());
            item.setSmsId(message.getSmsId());
            item.setSmsType(message.getSmsType());
            item.setTimeStamp(message.getTimeStamp());
            item.setTitle(PNApplication.getAppContext().getString(StringResources.feng_liao_zhu_shou));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        if (object.has("kt")) {
            // Example: {"kt": 42} gives "kt=42"; a non-numeric kt gives "kt=0" because optInt
            // falls back to 0.
            String assist = "kt=" + object.optInt("kt");
            message.setAssist(assist);
            return !PNMessageTable.hasAssist(assist);
        }
        return true;
    }
}
