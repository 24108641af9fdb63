/*
 * Handles a tap on a meeting recording bubble. If the local file exists, the deadline text is
 * cleared. If the file is missing and SyncTimeConfig.isNewerThan(endTime) holds, the bubble
 * handles the deadline and no dialog opens; otherwise a MeetingRecordingDialog is shown. The
 * static sIsDialogShowing flag prevents a second dialog from opening until DialogDismissListener
 * clears it.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.model.SyncTimeConfig;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

class RecordingClickListener implements View.OnClickListener {

    final MeetingRecordingBubble bubble;

    RecordingClickListener(MeetingRecordingBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(View v) {
        // A bubble with no recording attached ignores the tap.
        if (bubble.mMeetingRecording != null) {
            final String filePath = SdCardManager.getUserSubDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE, String.valueOf(bubble.mMeetingRecording.from));
            final File recordFile = new File(filePath);
            if (recordFile.exists() && recordFile.isFile()) {
                bubble.mDeadline.setText("");
            } else if (SyncTimeConfig.isNewerThan(bubble.mMeetingRecording.endTime)) {
                bubble.dealDeadlineMessage();
                return;
            }

            if (!MeetingRecordingBubble.sIsDialogShowing) {
                // The flag is set before show, so a quick second tap sees it and does not open
                // another dialog.
                MeetingRecordingBubble.sIsDialogShowing = true;
                final MeetingRecordingDialog recordingDialog = new MeetingRecordingDialog(bubble.getContext(), bubble.mMeetingRecording);
                recordingDialog.setOnDismissListener(new DialogDismissListener(this, filePath));

                recordingDialog.setCancelable(true);
                // The back key can close the dialog, but a touch outside it cannot.
                recordingDialog.setCanceledOnTouchOutside(false);
                recordingDialog.show();
            }
        }
    }

}
