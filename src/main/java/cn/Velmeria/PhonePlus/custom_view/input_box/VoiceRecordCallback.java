/*
 * Upload listener for one voice recording. onFinish hides the overlay and drops cancelled or short
 * recordings. Otherwise it builds the extras and message through the send listener and sends the
 * voice message, and its finally block queues ResetRecorderRunnable. onSuccess and onFail report
 * the upload result under the same cancel and length rules, and onFail also requests a user sync.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.sms.UploadListener;

import java.io.File;

import org.json.JSONObject;

class VoiceRecordCallback implements UploadListener {
    /**
     * Appended to filePath to find the file deleted on cancel, and stored under key "f" in the
     * extras.
     */
    final String audioName;
    final MessageInputBox box;

    VoiceRecordCallback(MessageInputBox box, String audioName) {
        this.box = box;
        this.audioName = audioName;
    }

    /**
     * The sync is requested before the filter, so it runs even for cancelled or short recordings.
     */
    @Override
    public void onFail(String filePath, int duration) {
        try {
            ServiceHelper.getInstance().requestUserSync();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A cancelled recording, or a duration below 1000, is never reported as a result.
        if ((!this.box.recordCancelled) && (duration >= 1000) && (this.box.sendListener != null))
            this.box.sendListener.notifyRecordResult(false, filePath, duration, null);
    }

    @Override
    public void onFinish(String filePath, int duration, boolean cancelled) {
        try {
            this.box.recordListener.hideOverlay();
            // recordCancelled is set by dragging into the overlay's cancel rect; the early return
            // still runs the finally block.
            if (this.box.recordCancelled) {
                return;
            }
            // Example: a duration of 800 posts the too-short toast and returns, while 1000 goes on
            // to send.
            if (duration < 1000) {
                this.box.post(new TimeoutToastRunnable(this));
                return;
            }
            // When the recorder reports cancelled, the file at filePath plus audioName is deleted,
            // and the message is still built and sent with cancelled true.
            if (cancelled) {
                File file = new File(filePath + this.audioName);
                if ((file != null) && (file.exists()))
                    file.delete();
            }

            // Both objects are made with type 1 before filling; if filling throws, the error is
            // printed and the message is sent anyway.
            JSONObject extraObj = this.box.sendListener.newExtraObject(1);
            PNMessage message = this.box.sendListener.createMessage(1);
            try {
                message.setVoiceFilePath(filePath);
                extraObj.put("f", this.audioName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.box.sendListener.sendVoiceMessage(filePath, duration, cancelled, this.box.smsMode, extraObj, message);
        } finally {
            // Runs on every exit path, including both early returns, so a user sync follows each
            // finished recording.
            ThreadPoolManager.getInstance().submitTask(new ResetRecorderRunnable(this));
        }
    }

    /**
     * After a timeout, extraFlag replaces the measured duration with 300000. Example: a timed-out
     * take measured at 59000 is reported as 300000.
     */
    @Override
    public void onSuccess(String filePath, int duration, String url) {
        if ((!this.box.recordCancelled) && (duration >= 1000)) {
            if (this.box.extraFlag)
                duration = 300000;
            if (this.box.sendListener != null)
                this.box.sendListener.notifyRecordResult(true, filePath, duration, url);
        }
    }
}
