/*
 * Editor-action handler for the encrypted letter field that encrypts and finishes for any action
 * id. Returning false leaves the event to the editor's default handling.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.KeyEvent;
import android.widget.TextView;

class EcryptedLetterEditorActionListener implements TextView.OnEditorActionListener {
    final EcryptedLetterMessageAct messageAct;

    EcryptedLetterEditorActionListener(EcryptedLetterMessageAct messageAct) {
        this.messageAct = messageAct;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        messageAct.encryptAndFinish();
        return false;
    }
}
