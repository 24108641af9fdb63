/*
 * Switch handler that finishes the call with true, without the sync-end request the hang-up button
 * sends.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class VoiceChatSwitchListener implements View.OnClickListener {
    final VoiceChatAct chatAct;

    VoiceChatSwitchListener(VoiceChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public void onClick(View v) {
        chatAct.finishCall(true);
    }
}
