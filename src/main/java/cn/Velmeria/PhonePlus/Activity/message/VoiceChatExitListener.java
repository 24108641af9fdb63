/*
 * Dialog button handler that only closes the voice chat screen, without the sync-end request the
 * hang-up button makes.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.DialogInterface;

class VoiceChatExitListener implements DialogInterface.OnClickListener {
    final VoiceChatAct chatAct;

    VoiceChatExitListener(VoiceChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chatAct.finish();
    }
}
