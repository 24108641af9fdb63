/*
 * Saves the meeting's call log off the main thread from the meeting state's creator and invite
 * list, then asks MeetingActivity to refresh its state once saving finishes.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.Activity.call.MeetingState;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

//保存会议的通话记录
class MeetingCallLogTask extends WeakAsyncTask {

    final MeetingActivity activity;
    final int sessionId;
    final MeetingState callInfo;
    final int sessionRoomId;
    final String name;

    MeetingCallLogTask(MeetingActivity activity, int sessionId, MeetingState callInfo,
            int sessionRoomId, String name) {
        super();
        this.activity = activity;
        this.sessionId = sessionId;
        this.callInfo = callInfo;
        this.sessionRoomId = sessionRoomId;
        this.name = name;
    }

    @Override
    protected void onResult(Object target, Object result) {
        refreshMeeting((Void) target, (Void) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveCallLog((Void[]) params);
    }

    protected final Void saveCallLog(Void... params) {
        // The log is stored with direction -1 and duration 0, the same values SessionDeleteTask
        // writes when it resets a session's logs.
        CallLogHelper.saveCallLog(sessionId, callInfo.getCreatorId(),
                sessionRoomId, name, -1, 0,
                callInfo.getInviteContacts());
        return null;
    }

    protected void refreshMeeting(Void result, Void arg) {
        // The activity is passed to a static update rather than read from the weak target, which
        // is null here.
        MeetingActivity.updateMeetingState(activity);
    }

}
