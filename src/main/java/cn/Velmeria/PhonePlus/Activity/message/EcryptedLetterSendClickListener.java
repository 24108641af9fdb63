package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class EcryptedLetterSendClickListener implements View.OnClickListener {
    final EcryptedLetterMessageAct messageAct;

    EcryptedLetterSendClickListener(EcryptedLetterMessageAct messageAct) {
        this.messageAct = messageAct;
    }

    @Override
    public void onClick(View v) {
        // The send button and the editor action both go through encryptAndFinish.
        messageAct.encryptAndFinish();
    }
}
