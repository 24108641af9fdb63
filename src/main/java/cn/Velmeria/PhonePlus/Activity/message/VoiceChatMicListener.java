/*
 * Toggles microphone mute through the data service and mirrors the state in paView's selection.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.RemoteException;
import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class VoiceChatMicListener implements View.OnClickListener {
    final VoiceChatAct chatAct;

    VoiceChatMicListener(VoiceChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public void onClick(View v) {
        // If the query fails, isMuted stays false and the click mutes.
        boolean isMuted = false;
        try {
            isMuted = ServiceHelper.getInstance().getDataService().isMicMuted();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Unmutes only when paView is selected and the service reports the mic muted; any other
        // combination mutes. The selection changes only when the setter returns true.
        if (chatAct.paView.isSelected() && isMuted) {
            try {
                if (ServiceHelper.getInstance().getDataService().setMicMuted(false)) {
                    chatAct.paView.setSelected(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (ServiceHelper.getInstance().getDataService().setMicMuted(true)) {
                    chatAct.paView.setSelected(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
