package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.sms.UploadListener;

import java.io.File;

import org.json.JSONObject;

/**
 * Upload callbacks for one recording. audioName is appended to the path to form the local file
 * name.
 */
class VoiceRecordCallback implements UploadListener {
    final String audioName;
    final MessageInputBox box;

    VoiceRecordCallback(MessageInputBox paramMessageInputBox, String paramString) {
        this.box = paramMessageInputBox;
        this.audioName = paramString;
    }

    @Override
    public void onFail(String paramString, int paramInt) {
        try {
            ServiceHelper.getInstance().requestUserSync();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A cancelled recording, or a paramInt below 1000, is never reported as a result.
        if ((!this.box.recordCancelled) && (paramInt >= 1000) && (this.box.sendListener != null))
            this.box.sendListener.notifyRecordResult(false, paramString, paramInt, null);
    }

    @Override
    public void onFinish(String paramString, int paramInt, boolean paramBoolean) {
        try {
            // The overlay is hidden first. The finally block schedules the user resync even on the
            // early returns below.
            this.box.recordListener.hideOverlay();
            if (this.box.recordCancelled) {
                return;
            }
            if (paramInt < 1000) {
                // Posted through the view so the toast runs on the UI thread.
                this.box.post(new TimeoutToastRunnable(this));
                return;
            }
            if (paramBoolean) {
                File localFile = new File(paramString + this.audioName);
                if ((localFile != null) && (localFile.exists()))
                    localFile.delete();
            }

            // Both the extra object and the message use type 1. A failure while filling them is
            // only logged, and the message is still sent.
            JSONObject localJSONObject = this.box.sendListener.newExtraObject(1);
            PNMessage localPNMessage = this.box.sendListener.createMessage(1);
            try {
                localPNMessage.setVoiceFilePath(paramString);
                localJSONObject.put("f", this.audioName);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            this.box.sendListener.sendVoiceMessage(paramString, paramInt, paramBoolean, this.box.smsMode, localJSONObject, localPNMessage);
        } finally {
            ThreadPoolManager.getInstance().submitTask(new ResetRecorderRunnable(this));
        }
    }

    @Override
    public void onSuccess(String paramString1, int paramInt, String paramString2) {
        if ((!this.box.recordCancelled) && (paramInt >= 1000)) {
            // After a timeout-ended recording the reported value is replaced with 300000.
            if (this.box.extraFlag)
                paramInt = 300000;
            if (this.box.sendListener != null)
                this.box.sendListener.notifyRecordResult(true, paramString1, paramInt, paramString2);
        }
    }
}
