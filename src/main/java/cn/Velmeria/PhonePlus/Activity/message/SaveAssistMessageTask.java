/*
 * Saves an assistant message for the activity's posted item into local storage at most once, then
 * reports back to the held Handler. It checks PNMessageTable for an existing assist entry for the
 * thread and user. If none exists, it converts honeyPosted to JSON and saves a new PNMessage
 * carrying that JSON as its assist value, then sends message 2045 through HandlerManager. The
 * handler then gets what 2 with arg2 1 and arg1 1 when no entry existed beforehand, or 0 when one
 * did.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;

import org.json.JSONObject;

class SaveAssistMessageTask extends ValueRunnable<Handler> {

    final SingleMessageDetailAct activity;
    final int groupId;

    SaveAssistMessageTask(SingleMessageDetailAct activity, Handler handler, int groupId) {
        super(handler);
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (getValue() != null) {
            try {
                boolean hasExisted = PNMessageTable.hasAssistForInt(activity.honeyPosted.getThreadID(), activity.userId);
                if (!hasExisted) {
                    JSONObject assistJson = ModelJsonParser.honeyPostedToJson(activity.honeyPosted);

                    if (assistJson != null) {
                        // Server time is in milliseconds and becomes seconds here, so 5999 ms
                        // gives 5.
                        long currentTime = 0;

                        // A RemoteException from the service calls is logged and skips the save,
                        // but the handler below still receives arg1 1.
                        try {
                            currentTime = ServiceHelper.getInstance().getServerTime() / 1000;
                            PNMessage message = new PNMessage();
                            message.setDirection((short) 1);
                            message.setIntId(groupId);
                            message.setSmsType((short) 0);
                            message.setMediaType(-10001);
                            message.setContent(activity.honeyPosted.getContent());
                            message.setAssist(assistJson.toString());
                            message.setSmsId(ServiceHelper.getInstance().getDataService().generateSmsId());
                            message.setShortMessageType(-10002);
                            message.setGroupId(String.valueOf(groupId));
                            message.setTimeStamp(currentTime);

                            activity.saveMessages(new PNMessage[]{message});

                            Bundle data = new Bundle();
                            // The bundle names SingleMessageDetailBaseAct under KEY_CLASS for
                            // receivers of message 2045.
                            data.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                            HandlerManager.getInstance().sendMessage(2045, data);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // arg1 also becomes 1 when the JSON was null and nothing was saved, because it
                // depends only on hasExisted.
                Message.obtain(getValue(), 2, hasExisted ? 0 : 1, 1).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception sends a bare what 2 with arg1 and arg2 left at 0.
                Message.obtain(getValue(), 2).sendToTarget();
            }
        }
    }
}
