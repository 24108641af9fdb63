/*
 * Opens EditTextActivity from the meeting activity, passing a title string from a resource, an
 * empty string, the current meeting name and 0.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.EditTextActivity;

class TitleEditClickListener implements View.OnClickListener {
    
    final MeetingRecordActivity activity;
    
    TitleEditClickListener(MeetingRecordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        EditTextActivity.start(activity, activity.getString(StringResources.zhu_ti), "", activity.meetingName, 0);
    }
    
}
