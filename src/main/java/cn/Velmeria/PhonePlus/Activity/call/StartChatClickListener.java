/*
 * Records an event through PNApplication.recordEvent under category "106", then opens
 * ToMessageActivity for the activity's session key.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;

class StartChatClickListener implements View.OnClickListener {
    
    final MeetingRecordActivity activity;
    
    StartChatClickListener(MeetingRecordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("106", "\u201c\u53d1\u8d77\u804a\u5929\u201d\u6309\u94ae\u6b21\u6570");
        ToMessageActivity.start(v.getContext(), activity.sessionKey);
    }
    
}
