/*
 * Finishes the voice message found by its file path. The state becomes 0 when viaServer is true
 * and -1 otherwise. recordCategory is written under "p", the same JSON goes into both the assist
 * and SMS fields, and the SMS type is set to 0. The message's handler then processes the JSON, and
 * the row is updated by seq id.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息重发任务
 */
class ResendMessageRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final String voicePath;
    final boolean viaServer;
    final String recordCategory;

    ResendMessageRunnable(SingleMessageDetailBaseAct act, String fileName, boolean success, String category) {
        activity = act;
        voicePath = fileName;
        viaServer = success;
        recordCategory = category;
    }

    @Override
    public void run() {
        // No message for this path means nothing happens, not even a refresh.
        PNMessage message = PNMessageTable.getByVoicePath(voicePath);

        if (message != null) {
            message.setState(viaServer ? (short) 0 : (short) -1);
            try {
                // If the assist text is not valid JSON, the update below is skipped and the new
                // state stays only on the in-memory message.
                JSONObject jsonObject = new JSONObject(message.getAssist());
                // Key "p" is overwritten with recordCategory. Assist and sms JSON then get the same
                // string.
                jsonObject.put("p", recordCategory);
                message.setAssist(jsonObject.toString());
                message.setSmsJson(jsonObject.toString());

                message.setSmsType((short) 0);
                MessageHandler.forMessage(message).handleJson(message, jsonObject);
                PNMessageTable.updateBySeqId(message);

                // With viaServer the message goes to the user through ServiceHelper. Otherwise the
                // list is refreshed here as well as after the try block.
                if (viaServer) {
                    ServiceHelper.getInstance().
                            sendMessageToUser(activity.sessionId, activity.userDetail, message, activity.sourceType);
                } else {
                    activity.refreshMessages(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.refreshMessages(true);
        }
    }
}
