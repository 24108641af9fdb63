package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.service.CallLauncher;

/** Call button (and phone row) of {@link ContactDetailAct}: calls the contact through the app's call flow. */
class ContactCallClickListener implements View.OnClickListener {
    final ContactDetailAct activity;

    ContactCallClickListener(ContactDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallLauncher.call(activity, activity.contact.getUserId(), activity.contact.getPhoneNumber(), activity.contact.getName());
    }
}
