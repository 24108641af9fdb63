/*
 * Hang-up handler: it requests the end of the sync through the service helper, then finishes the
 * call with false.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class VoiceChatHangupListener implements View.OnClickListener {
    final VoiceChatAct chatAct;

    VoiceChatHangupListener(VoiceChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public void onClick(View v) {
        ServiceHelper.getInstance().requestSyncEnd();
        chatAct.finishCall(false);
    }
}
