/*
 * Clears the meeting room's extras for the last logged-in user and then dismisses the group for
 * the same room.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class DeleteSessionDialogListener implements DialogInterface.OnClickListener {
    
    final MeetingRecordActivity activity;
    
    DeleteSessionDialogListener(MeetingRecordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any dialog button that reaches this listener performs the deletion.
        ServiceHelper handler = ServiceHelper.getInstance();
        handler.setRoomExtras(LoginSession.getLastLoginUserId(), activity.callLog.getSessionRoomId(), "");
        handler.dismissGroup(activity.callLog.getSessionRoomId());
    }
    
}
