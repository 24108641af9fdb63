/*
 * Click handler that opens password setup for the encrypted letter screen, passing that screen's
 * current type.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class EcryptedLetterPasswordClickListener implements View.OnClickListener {
    final EcryptedLetterMessageAct messageAct;

    EcryptedLetterPasswordClickListener(EcryptedLetterMessageAct messageAct) {
        this.messageAct = messageAct;
    }

    @Override
    public void onClick(View v) {
        EcryptedLetterPassword.startToSetPassword(messageAct, messageAct.type);
    }
}
