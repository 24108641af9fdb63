package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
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
 * A tap on the voice status bar of a BaseActivity or a BaseAct returns to the call in progress:
 * the phone call, the phone meeting, or the free voice call (VoiceChatAct's direction 2 reopens
 * a running call).
 */
class CallStatusClickListener implements View.OnClickListener {
    final Activity activity;

    CallStatusClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (VoIPCallService.isCalling() || CallReportManager.isReporting()) {
            CalllandAct.launchCallFromApp();
            return;
        }
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService.isReady()) {
                MeetingActivity.startGroupMeeting(activity, dataService.getGroupId(), dataService.getRoomId(), dataService.getRoomName());
            } else if (dataService.isSupported()) {
                CallInfo call = dataService.getCurrentCall();
                if (call != null) {
                    activity.startActivity(VoiceChatAct.buildCallIntent(2, call.getUserId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
