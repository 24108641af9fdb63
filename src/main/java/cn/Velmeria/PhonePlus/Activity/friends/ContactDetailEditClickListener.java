/*
 * Click handler that calls sendSmsInvite on the contact detail activity, whatever view was tapped.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class ContactDetailEditClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    ContactDetailEditClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendSmsInvite();
    }
}
