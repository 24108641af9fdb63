/*
 * Runs when the playback dialog closes. It clears the shared showing flag so that a later tap can
 * open a new dialog, and it blanks the bubble's deadline text if the recording file exists locally
 * by then.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import java.io.File;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final RecordingClickListener listener;
    final String filePath;

    DialogDismissListener(RecordingClickListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // RecordingClickListener opens a dialog only while this flag is false, so without this
        // reset no further dialog could be shown.
        MeetingRecordingBubble.sIsDialogShowing = false;
        final File recordFile = new File(filePath);
        if (recordFile.exists() && recordFile.isFile())
            listener.bubble.mDeadline.setText("");
    }
}
