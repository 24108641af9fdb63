package cn.Velmeria.PhonePlus.Activity.other;

import android.os.RemoteException;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.call.CalllandAct;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.CallReportManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

/**
 * A tap on the voice bar of a {@link BaseAct} returns to what the bar shows: the phone call or
 * call-back in progress, the voice meeting, or the free voice call.
 */
class VoiceBarClickListener implements View.OnClickListener {
    final BaseAct act;

    VoiceBarClickListener(BaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (VoIPCallService.isCalling() || CallReportManager.isReporting()) {
            CalllandAct.launchCallFromApp();
            return;
        }
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService.isInChatroom()) {
                MeetingActivity.startGroupMeeting(act, dataService.getGroupId(), dataService.getRoomId(), dataService.getRoomName());
            } else if (dataService.isInCall()) {
                CallInfo call = dataService.getCurrentCall();
                if (call != null) {
                    act.startActivity(VoiceChatAct.rebuildLoadingDialog(2, call.getUserId()));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
