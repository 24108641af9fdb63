package cn.Velmeria.PhonePlus.Activity.other;

import android.os.RemoteException;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.call.CalllandAct;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomHallAct;
import cn.Velmeria.PhonePlus.service.CalllandManager;
import cn.Velmeria.PhonePlus.service.ChatroomService;

/**
 * A tap on the voice bar returns to the phone call or to the voice conference in progress.
 */
class VoiceBarClickListener implements View.OnClickListener {
    final BaseAct act;

    VoiceBarClickListener(BaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (CalllandManager.getInstance().isInCall()) {
            CalllandAct.launchCallFromApp();
        } else {
            try {
                if (ChatroomService.getInstance().getService().isInChatroom()) {
                    ChatroomHallAct.start(act, false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
