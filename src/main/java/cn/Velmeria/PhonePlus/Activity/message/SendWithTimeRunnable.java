/*
 * Stores and uploads a message with its own time: the message time goes into the extra JSON as
 * "t", and the JSON becomes its assist data. Only a non-null insert result leads to the upload for
 * the activity's session and a list refresh.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

import org.json.JSONException;
import org.json.JSONObject;

class SendWithTimeRunnable implements Runnable {
    final SingleMessageDetailBaseAct activity;
    final boolean succeeded;
    final JSONObject json;
    final PNMessage message;
    SendWithTimeRunnable(SingleMessageDetailBaseAct act, boolean success, JSONObject extra, PNMessage msg) {
        activity = act;
        succeeded = success;
        json = extra;
        message = msg;
    }

    @Override
    public void run() {
        //  插入json参数，时间戳
        try {
            // A JSON error is only printed, and the insert and upload still go ahead.
            json.put("t", message.getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAssist(json.toString());
        if ((PNMessageTable.insertMessage(message)) != null) {
            PhonePlusApi.getInstance().uploadFile(activity.sessionId, message.getSeqId(), message.getLargeFilePath(),
                    message.getMediaType(),activity.sourceType);
            activity.refreshMessages(true);

        }
    }
}
