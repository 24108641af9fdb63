/*
 * Stores an edited assistant message and reports it. The text goes into the message JSON under key
 * "c", and the message is saved with state 1. Handler message 2045 is then sent with a bundle
 * naming SingleMessageDetailBaseAct. Last, a feedback record carrying the text is submitted. The
 * work runs only when get() from the ValueRunnable base still returns the detail activity.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.Bundle;

import org.json.JSONObject;

import cn.Velmeria.PhonePlus.Activity.setting.FeedbackAct;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.DeviceInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class AssistantMessageSaveTask extends ValueRunnable<AssistantMessageDetailAct> {
    final AssistantMessageDetailAct detailAct;
    final JSONObject json;
    final String content;
    final PNMessage message;

    AssistantMessageSaveTask(AssistantMessageDetailAct detailAct, AssistantMessageDetailAct weakRef, JSONObject json,
            String content, PNMessage message) {
        super(weakRef);
        this.detailAct = detailAct;
        this.json = json;
        this.content = content;
        this.message = message;
    }

    @Override
    public void run() {
        AssistantMessageDetailAct act = get();
        if (act != null) {
            // One try block covers every step, so a failure stops the steps after it. For example,
            // if the insert throws, no broadcast or feedback is sent.
            try {
                json.put("c", content);
                message.setContent(content);
                message.setState((short) 1);
                message.setSmsJson(json.toString());
                PNMessageTable.insertMessage(message);

                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                HandlerManager.getInstance().sendMessage(2045, bundle);

                DeviceInfo deviceInfo = new DeviceInfo(act);
                deviceInfo.setExtra(content);
                FeedbackAct.submitFeedback(deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
