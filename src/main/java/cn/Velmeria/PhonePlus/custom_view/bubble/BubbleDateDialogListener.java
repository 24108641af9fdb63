/*
 * Handles the date bubble's dialog menu, where item 0 deletes the stored message through the date
 * bubble.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleDateDialogListener implements DialogInterface.OnClickListener {
    final BubbleDate date;
    final PNMessage message;

    BubbleDateDialogListener(BubbleDate date, PNMessage message) {
        this.date = date;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 has an action; any other `which` value, including negative button codes, is
        // ignored.
        switch (which) {
            case 0:
                date.deleteMessageFromSmsType(message);
                break;
        }
    }
}
