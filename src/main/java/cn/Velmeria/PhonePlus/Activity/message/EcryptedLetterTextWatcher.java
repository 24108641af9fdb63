/*
 * Keeps the encrypted letter editor to a single line, updates the word counter and enables the
 * send image only when there is text.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;

class EcryptedLetterTextWatcher implements TextWatcher {
    final EcryptedLetterMessageAct messageAct;
    final ItemViewHolder sendHolder;

    EcryptedLetterTextWatcher(EcryptedLetterMessageAct messageAct, ItemViewHolder sendHolder) {
        this.messageAct = messageAct;
        this.sendHolder = sendHolder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int textLength = s.length();

        // Only a trailing newline is removed. setText fires this watcher again with the shorter
        // text, and that second call updates the count. Example: "hi\n" becomes "hi", shown as
        // 2/80 with send enabled.
        if ((textLength > 0) && (s.toString().charAt(textLength - 1) == '\n')) {
            messageAct.messageEdit.setText(s.toString().substring(0, textLength - 1));
        } else {
            messageAct.wordCountText.setText(textLength + "/80");

            if (textLength == 0) {
                sendHolder.rightImage.setEnabled(false);
            } else {
                sendHolder.rightImage.setEnabled(true);
            }
        }
    }
}
