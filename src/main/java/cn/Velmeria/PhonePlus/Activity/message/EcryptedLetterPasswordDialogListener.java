/*
 * Dialog button handler that does the same as the password click listener: it opens password setup
 * for the encrypted letter screen with its current type.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.DialogInterface;

class EcryptedLetterPasswordDialogListener implements DialogInterface.OnClickListener {
    final EcryptedLetterMessageAct messageAct;

    EcryptedLetterPasswordDialogListener(EcryptedLetterMessageAct messageAct) {
        this.messageAct = messageAct;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EcryptedLetterPassword.startToSetPassword(messageAct, messageAct.type);
    }
}
