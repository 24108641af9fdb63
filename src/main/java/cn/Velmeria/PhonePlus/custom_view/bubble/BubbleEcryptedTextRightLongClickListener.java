/*
 * On a long press of a right-side encrypted text bubble, opens the password screen with the
 * message's type, SMS id, content and assist value, plus -1L and the message itself.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.EcryptedLetterPassword;
import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleEcryptedTextRightLongClickListener implements View.OnLongClickListener {
    final BubbleEcryptedText text;
    final PNMessage message;

    BubbleEcryptedTextRightLongClickListener(BubbleEcryptedText text, PNMessage message) {
        this.text = text;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        EcryptedLetterPassword.startWithMessage(
                v.getContext(),
                message.getShortMessageType(),
                message.getSmsId(),
                message.getContent(),
                message.getAssist(),
                -1L,
                message);
        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
