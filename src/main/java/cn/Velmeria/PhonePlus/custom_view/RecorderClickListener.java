/*
 * Handles a click on the recorder control by hiding it and then calling the control's listener
 * reset callback, which must already be set.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class RecorderClickListener implements View.OnClickListener {

    final AudioRecorderControl control;

    RecorderClickListener(AudioRecorderControl arc) {
        this.control = arc;
    }

    public void onClick(View v) {
        ViewUtils.setVisible(this.control, false);
        control.recorderListener.onPlaybackReset();
    }

}
