/*
 * Loads meeting member rows for key on a background thread, turns the cursor into ContactSession
 * objects, and passes the list to the fragment's startMeeting.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import java.util.List;

import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;

class CallFragmentLoadTask extends WeakAsyncTask<CallFragment, Void, Void, List<ContactSession>> {
    
    final CallFragment fragment;
    final String key;
    
    CallFragmentLoadTask(CallFragment outer, CallFragment fragment, String key) {
        // The fragment passed to super is the one later handed to onResult.
        super(fragment);
        this.fragment = outer;
        this.key = key;
    }
    
    @Override
    protected List<ContactSession> doInBackground(Void... params) {
        return ContactSession.fromCursor(MeetingLogMemberTable.queryMemberList(key));
    }
    
    @Override
    protected void onResult(CallFragment fragment, List<ContactSession> list) {
        // onResult can receive null in place of the fragment, and in that case the loaded list is
        // dropped.
        if (fragment != null) {
            fragment.startMeeting(list);
        }
    }
    
}
