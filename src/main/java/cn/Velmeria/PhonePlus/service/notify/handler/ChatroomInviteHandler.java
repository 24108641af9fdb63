/*
 * Handles main type 1002, sub type 0 by overriding parseAndHandle. The JSON text is parsed with
 * Gson into a ChatroomInviteMessage and stamped with the outer message's sender id and time. It is
 * then serialized back into the message's assist field and passed to
 * BootService.startChatroomInvite, while the message content becomes the yao_qing_ni_jia_ru_yyhh
 * string. fillNotification copies that content and the message's ids, type, time, state and
 * direction into the item.
 */
package cn.Velmeria.PhonePlus.service.notify.handler;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.ChatroomInviteMessage;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class ChatroomInviteHandler extends MessageHandler {
    @Override
    public int getMainType() {
        return 1002;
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
    public boolean parseAndHandle(PNMessage message, String json) {
        Gson gson = new Gson();
        ChatroomInviteMessage inviteMessage = null;
        // Malformed JSON throws JsonSyntaxException, which is swallowed here, leaving
        // inviteMessage null so the block below is skipped; Gson also returns null for null input.
        try {
            inviteMessage = gson.fromJson(json, ChatroomInviteMessage.class);
        } catch (JsonSyntaxException ignore) {
        }
        if (inviteMessage != null) {
            // Sender id and time come from the outer message and overwrite any values parsed from
            // the JSON.
            inviteMessage.setSenderId(message.getIntId());
            inviteMessage.setTime(message.getTimeStamp());
            message.setContent(PNApplication.getAppContext().getString(StringResources.yao_qing_ni_jia_ru_yyhh));
            // The assist field holds the invite with the stamped sender id and time, not the raw
            // input text.
            message.setAssist(gson.toJson(inviteMessage));
            BootService.startChatroomInvite(inviteMessage);
        }
        // Returns false both when the invite parsed and when it did not.
        return false;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject object) {
        // Leaves the message unchanged and returns true; the invite work for this type happens in
        // parseAndHandle.
        return true;
    }
}
