package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class ContactDetailEditClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    ContactDetailEditClickListener(ContactDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // This click sends an SMS invite for the contact.
        activity.sendSmsInvite();
    }
}
