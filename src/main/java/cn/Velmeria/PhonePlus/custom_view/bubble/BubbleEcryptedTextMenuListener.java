/*
 * Dispatches the encrypted text bubble's menu choices: item 0 deletes the message and item 1
 * resends it.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleEcryptedTextMenuListener implements DialogInterface.OnClickListener {
    final BubbleEcryptedText text;
    final PNMessage message;

    BubbleEcryptedTextMenuListener(BubbleEcryptedText text, PNMessage message) {
        this.text = text;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 删除
                text.deleteMessageFromSmsType(message);
                break;

            case 1:// 重发
                // Resend runs only for a message whose state is exactly -1. For any other state,
                // item 1 does nothing.
                if (message.getState() == -1) {
                    text.resend(message);
                }
                break;
        }
    }
}
