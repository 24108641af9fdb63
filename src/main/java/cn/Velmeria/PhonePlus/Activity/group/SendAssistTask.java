/*
 * Saves a group message carrying assist JSON, starts its large-file upload and refreshes the
 * detail screen. For an unsaved message the assist first gets key t set to 20. The insert, upload
 * and refresh happen only while getValue() still yields the screen, and only when the insert
 * returns a non-null result.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送辅助消息的Task
 */
final class SendAssistTask extends ValueRunnable<GroupMessageDetailAct> {
    final GroupMessageDetailAct act;
    final boolean isSaved;
    final JSONObject assist;
    final PNMessage message;

    SendAssistTask(GroupMessageDetailAct act, GroupMessageDetailAct object, boolean saved, JSONObject assist, PNMessage pnMessage) {
        super(object);
        this.act = act;
        this.isSaved = saved;
        this.assist = assist;
        message = pnMessage;
    }

    @Override
    public void run() {
        if (!this.isSaved) {
            try {
                // This is added before setAssist below so the stored assist text includes it.
                this.assist.put("t", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike AssistUploadTask, the message is not inserted at all when the screen is gone.
        final GroupMessageDetailAct currentAct = getValue();
        if (currentAct != null) {
            boolean msgID;
            this.message.setAssist(this.assist.toString());
            if (MessageGroupTable.insertMessage(this.message) != null) {
                msgID = true;
            } else {
                msgID = false;
            }
            if (msgID) {
                PhonePlusApi.getInstance().uploadRequest(this.message.getLargeFilePath(), new GroupSmsUploadHandler
                        (this.message));
                currentAct.refreshMessages();
            }
        }
    }
}
