/*
 * Handles the image bubble's menu. Item 0 deletes, item 1 forwards when `allowForward` is true and
 * resends otherwise, and item 2 resends. Every resend path first requires the message state to
 * equal -1.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleImageMenuListener implements DialogInterface.OnClickListener {
    final BubbleImage image;
    final PNMessage message;
    final boolean allowForward;

    BubbleImageMenuListener(BubbleImage image, PNMessage message, boolean allowForward) {
        this.image = image;
        this.message = message;
        this.allowForward = allowForward;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 删除
                image.deleteMessageFromSmsType(message);
                break;

            // Index 1 changes meaning with `allowForward`, so the dialog's entries must follow the
            // same order. For example, with `allowForward` false, index 1 is resend.
            case 1:// 重发或转发
                if (allowForward) {
                    SelectForwardMsgAct.start(image.getContext(), message);
                } else {
                    if (message.getState() == -1) {
                        image.resend(message);
                    }
                }
                break;

            // The state check repeats here, so a message not in state -1 is never resent from
            // either index.
            case 2:// 重发
                if (message.getState() == -1) {
                    image.resend(message);
                }
                break;
        }
    }
}
