/*
 * Dialog button handler that deletes the bubble's current message through
 * deleteMessageFromSmsType; the which argument is not read, so every button it is attached to
 * leads to the delete.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final MeetingRecordingBubble bubble;

    DeleteConfirmListener(MeetingRecordingBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bubble.deleteMessageFromSmsType(bubble.mPNMessage);
    }
}
