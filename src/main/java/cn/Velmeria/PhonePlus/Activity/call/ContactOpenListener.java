/*
 * Click handler that opens the contact detail screen for the phone number of the activity's
 * current call log entry.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;

class ContactOpenListener implements View.OnClickListener {
    final CallRecardDetailAct activity;

    ContactOpenListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ContactDetailActivity.startByPhoneNumber(this.activity, this.activity.callLog.getTel());
    }
}
