/*
 * Confirm handler that keeps the recorded file and finishes the video send screen with RESULT_OK.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.view.View;

class VideoSendConfirmListener implements View.OnClickListener {
    final VideoSendAct sendAct;

    VideoSendConfirmListener(VideoSendAct sendAct) {
        this.sendAct = sendAct;
    }

    @Override
    public void onClick(View v) {
        sendAct.setResult(Activity.RESULT_OK);
        sendAct.finish();
    }
}
