/*
 * Handles the GIF bubble's menu: item 0 deletes the message through the bubble, and item 1 opens
 * the forward picker for it.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleGifMenuListener implements DialogInterface.OnClickListener {
    final BubbleGif gif;
    final PNMessage message;

    BubbleGifMenuListener(BubbleGif gif, PNMessage message) {
        this.gif = gif;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 删除
                gif.deleteMessageFromSmsType(message);
                break;

            case 1:// 转发
                // Forwarding starts from the bubble's context with the whole message; other
                // indexes are ignored.
                SelectForwardMsgAct.start(gif.getContext(), message);
                break;
        }
    }
}
