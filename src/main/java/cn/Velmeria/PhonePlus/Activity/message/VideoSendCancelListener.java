/*
 * Cancel handler for the video send screen: it deletes the recorded file if it exists, then
 * finishes with RESULT_CANCELED.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.view.View;

import java.io.File;

class VideoSendCancelListener implements View.OnClickListener {
    final VideoSendAct sendAct;

    VideoSendCancelListener(VideoSendAct sendAct) {
        this.sendAct = sendAct;
    }

    @Override
    public void onClick(View v) {
        File file = new File(sendAct.videoPath);
        if (file.exists()) {
            file.delete();
        }
        sendAct.setResult(Activity.RESULT_CANCELED);
        sendAct.finish();
    }
}
