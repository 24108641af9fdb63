/*
 * Toggles the speakerphone through the data service and mirrors the state in muteView's selection.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.RemoteException;
import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class VoiceChatSpeakerListener implements View.OnClickListener {
    final VoiceChatAct chatAct;

    VoiceChatSpeakerListener(VoiceChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public void onClick(View v) {
        // If the query fails, isSpeaker stays false and the click turns the speaker on.
        boolean isSpeaker = false;
        try {
            isSpeaker = ServiceHelper.getInstance().getDataService().isSpeakerOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Turns the speaker off only when muteView is selected and the service reports the speaker
        // on; otherwise it turns the speaker on. The view changes only when the setter returns
        // true.
        if (chatAct.muteView.isSelected() && isSpeaker) {
            try {
                if (ServiceHelper.getInstance().getDataService().setSpeakerOn(false)) {
                    chatAct.muteView.setSelected(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (ServiceHelper.getInstance().getDataService().setSpeakerOn(true)) {
                    chatAct.muteView.setSelected(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
