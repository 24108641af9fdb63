/*
 * Stores and uploads a message whose file is already in place. Unless withoutTime is set, "t" in
 * the extra JSON is set to the fixed number 20, where SendWithTimeRunnable uses the message time.
 * The upload and the refresh follow only a non-null insert result.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

import org.json.JSONException;
import org.json.JSONObject;

class ResendJsonRunnable implements Runnable {
    final SingleMessageDetailBaseAct activity;
    final boolean succeeded;
    final boolean withoutTime;
    final JSONObject json;
    final PNMessage message;
    ResendJsonRunnable(SingleMessageDetailBaseAct act, boolean success, boolean skipTime, JSONObject extra, PNMessage msg) {
        activity = act;
        succeeded = success;
        withoutTime = skipTime;
        json = extra;
        message = msg;
    }

    @Override
    public void run() {
        if (!withoutTime) {
            //  插入json参数
            try {
                // A JSON error here is only printed, and the insert still goes ahead.
                json.put("t", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        message.setAssist(json.toString());
        if ((PNMessageTable.insertMessage(message)) != null) {
            PhonePlusApi.getInstance().uploadFile(activity.sessionId, message.getSeqId(), message.getLargeFilePath(),
                    message.getMediaType(), activity.sourceType);
            activity.refreshMessages(true);
        }
    }
}
