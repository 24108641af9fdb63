/*
 * Click handler that opens the contact detail screen for the detail activity's call log, passing
 * the list position fixed at construction, the log's contact id and its name.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;

class OpenContactClickListener implements View.OnClickListener {
    final CallRecardDetailAct activity;
	final int position;

    OpenContactClickListener(CallRecardDetailAct activity,int position) {
        this.activity = activity;
		this.position=position;
    }

    @Override
    public void onClick(View v) {
		ContactDetailActivity.start(activity.getAppContext(),position,activity.callLog.getContactId(),activity.callLog.getName());
    }
}
