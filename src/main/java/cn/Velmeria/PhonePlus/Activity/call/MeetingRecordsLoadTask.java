/*
 * Loads meeting member rows for key in the background as ContactSession objects and hands them to
 * the activity's updateMembers.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import java.util.List;

import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;

class MeetingRecordsLoadTask extends WeakAsyncTask<MeetingRecordActivity, Void, Void, List<ContactSession>> {
    
    final MeetingRecordActivity meetingActivity;
    final String key;
    
    MeetingRecordsLoadTask(MeetingRecordActivity outer, MeetingRecordActivity activity, String key) {
        // The activity passed to super is the one later handed to onResult.
        super(activity);
        this.meetingActivity = outer;
        this.key = key;
    }
    
    @Override
    protected List<ContactSession> doInBackground(Void... params) {
        return ContactSession.fromCursor(MeetingLogMemberTable.queryMemberList(key));
    }
    
    @Override
    protected void onResult(MeetingRecordActivity activity, List<ContactSession> result) {
        // A null activity in onResult means the result is dropped and no update happens.
        if (activity != null) {
            activity.updateMembers(result);
        }
    }
    
}
