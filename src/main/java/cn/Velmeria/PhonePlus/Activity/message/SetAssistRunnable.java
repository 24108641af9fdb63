/*
 * Stores a message with the given assist JSON as it is, with no "t" added. Only when the insert
 * returns non-null does it upload the large file for the activity's session and source type and
 * refresh the list.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

import org.json.JSONObject;

class SetAssistRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final PNMessage message;
    final JSONObject assist;
    SetAssistRunnable(SingleMessageDetailBaseAct act, PNMessage msg, JSONObject extra) {
        activity = act;
        message = msg;
        assist = extra;
    }

    @Override
    public void run() {
        message.setAssist(assist.toString());
        if ((PNMessageTable.insertMessage(message)) != null) {
            PhonePlusApi.getInstance().uploadFile(activity.sessionId, message.getSeqId(), message.getLargeFilePath(),
                    message.getMediaType(), activity.sourceType);
            activity.refreshMessages(true);
        }
    }
}
