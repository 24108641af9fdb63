/*
 * Dispatches the dynamic-emotion bubble's menu: item 0 deletes the message and item 1 resends it.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleEmotionDialogListener implements DialogInterface.OnClickListener {
    final BubbleDynamicEmotion emotion;
    final PNMessage message;

    BubbleEmotionDialogListener(BubbleDynamicEmotion emotion, PNMessage message) {
        this.emotion = emotion;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                emotion.deleteMessageFromSmsType(message);
                break;

            case 1:// 重发
                // Resend is taken only when the state equals -1. Other states leave item 1 without
                // effect, and other indexes are ignored.
                if (message.getState() == -1) {
                    emotion.resend(message);
                }
                break;
        }
    }
}
