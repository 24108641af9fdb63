/*
 * Updates a group message after a send attempt, then either sends it or refreshes the screen. The
 * message is found by id through getByVoicePath, its state is set to 0 on success or -1 otherwise,
 * and its assist JSON is rebuilt and written back. On success the screen's session sends the
 * message; otherwise the list is refreshed.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新消息状态，成功时发送群消息的Task
 */
final class ResendGroupMessageTask extends ValueTask<GroupMessageDetailAct> {
    final GroupMessageDetailAct act;
    final String messageId;
    final boolean success;
    final String attachJson;

    ResendGroupMessageTask(GroupMessageDetailAct act, GroupMessageDetailAct target, String messageId, boolean success, String json) {
        super(target);
        this.act = act;
        this.messageId = messageId;
        this.success = success;
        this.attachJson = json;
    }

    @Override
    public void run() {
        PNMessage message = MessageGroupTable.getByVoicePath(this.messageId);
        if (message != null) {
            short sendState = -1;
            if (this.success) {
                sendState = 0;
            }
            message.setState(sendState);
            try {
                // If the stored assist text or attachJson is not valid JSON, the JSONException
                // skips the rest of this block, so the row is not updated, but the send or refresh
                // below still runs.
                JSONObject json = new JSONObject(message.getAssist());
                if (!StringUtils.isBlank(this.attachJson)) {
                    JSONObject attachObj = new JSONObject(this.attachJson);
                    // The attach_name value from attachJson is stored under key p.
                    json.put("p", attachObj.opt("attach_name"));
                }
                message.setAssist(json.toString());
                message.setSmsJson(json.toString());
                message.setSmsType((short) 2);
                MessageHandler.forMessage(message).handleJson(message, json);
                MessageGroupTable.updateMessage(message);
            } catch (JSONException e) {
            }
            GroupMessageDetailAct currentAct = get();
            if (currentAct != null) {
                if (this.success) {
                    ServiceHelper.getInstance().sendGroupMessage(currentAct.messageSessionId, message);
                } else {
                    currentAct.refreshMessages();
                }
            }
        }
    }
}
