/*
 * Handles a choice from a delete list dialog. Item 0 removes the local recording file for the
 * bubble's meeting recording and then the message itself; any other item does nothing.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class DeleteDialogListener implements DialogInterface.OnClickListener {

    final MeetingRecordingBubble bubble;
    final PNMessage message;

    DeleteDialogListener(MeetingRecordingBubble bubble, PNMessage message) {
        this.bubble = bubble;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The path is built from the recording's from value in the same way
                // MeetingRecordingDialog builds its fileName, so the file removed here is the same
                // local file that playback reads.
                final String path = SdCardManager.getUserSubDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE,
                        String.valueOf(bubble.mMeetingRecording.from));
                bubble.deleteRecordingFile(path);
                bubble.deleteMessageFromSmsType(message);
                break;

            default:
                break;
        }
    }
}
