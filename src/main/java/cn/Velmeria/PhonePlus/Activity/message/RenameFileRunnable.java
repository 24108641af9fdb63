/*
 * Moves a recorded file to the message's large-file path and sends it. Unless withoutTime is set,
 * the message time goes into the extra JSON as "t", and the JSON becomes the message's assist
 * data. The upload and the list refresh run only when the insert returns non-null.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class RenameFileRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final String path;
    final boolean withoutTime;
    final JSONObject json;
    final PNMessage message;

    RenameFileRunnable(SingleMessageDetailBaseAct act, String filePath, boolean skipTime, JSONObject extra, PNMessage msg) {
        activity = act;
        path = filePath;
        withoutTime = skipTime;
        json = extra;
        message = msg;
    }

    @Override
    public void run() {
        if (!withoutTime) {
            try {
                json.put("t", message.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        File sourceFile = new File(path);
        // A missing source file or a failed rename ends the task, with nothing inserted or
        // uploaded.
        if (sourceFile.exists()) {
            if (!sourceFile.renameTo(new File(message.getLargeFilePath()))) {
                return;
            }
        } else {
            return;
        }
        message.setAssist(json.toString());
        if ((PNMessageTable.insertMessage(message)) != null) {
            PhonePlusApi.getInstance().uploadFile(activity.sessionId, message.getSeqId(), message.getLargeFilePath(),
                    message.getMediaType(), activity.sourceType);
            activity.refreshMessages(true);
        }
    }
}
