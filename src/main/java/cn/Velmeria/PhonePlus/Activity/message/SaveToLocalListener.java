/*
 * Save button handler for a recorded video. It copies the video through
 * VideoSendAct.saveVideoToLocal. When that returns a non-empty path, a long toast ending in that
 * path is shown; an empty result shows nothing.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class SaveToLocalListener implements View.OnClickListener {
    final VideoSendAct sendAct;

    SaveToLocalListener(VideoSendAct sendAct) {
        this.sendAct = sendAct;
    }

    @Override
    public void onClick(View v) {
        String path = VideoSendAct.saveVideoToLocal(sendAct.videoPath);
        if (!"".equals(path)) {
            String toastText = sendAct.getString(StringResources.bao_cun_dao_ben_di) + path;
            Toast.makeText(sendAct.getAppContext(), toastText, Toast.LENGTH_LONG).show();
        }
    }
}
