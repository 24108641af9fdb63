/*
 * Stores the assist JSON on a group message and inserts the message into the group message table.
 * Only when the insert returns a non-null result does it start an upload of the message's large
 * file with a GroupSmsUploadHandler, then ask the detail screen to refresh if getValue() still
 * yields it.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

import org.json.JSONObject;

/**
 * 上传辅助消息的Task
 */

final class AssistUploadTask extends ValueRunnable<GroupMessageDetailAct> {
    final GroupMessageDetailAct act;
    final PNMessage message;
    final JSONObject assist;

    AssistUploadTask(GroupMessageDetailAct act, GroupMessageDetailAct object, PNMessage pnMessage, JSONObject json) {
        super(object);
        this.act = act;
        this.message = pnMessage;
        this.assist = json;
    }

    @Override
    public void run() {
        boolean msgID;
        // This is set before the insert so the stored row carries the assist text.
        this.message.setAssist(this.assist.toString());
        if (MessageGroupTable.insertMessage(this.message) != null) {
            msgID = true;
        } else {
            msgID = false;
        }
        if (msgID) {
            PhonePlusApi.getInstance().uploadRequest(this.message.getLargeFilePath(), new GroupSmsUploadHandler
                    (this.message));
            GroupMessageDetailAct currentAct = getValue();
            if (currentAct != null) {
                currentAct.refreshMessages();
            }
        }
    }
}
