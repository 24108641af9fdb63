/*
 * Click handler for the recording playback dialog; any click on the view it is attached to
 * dismisses the dialog it was built with.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final MeetingRecordingDialog dialog;

    CloseButtonListener(MeetingRecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
