package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class ContactHelperClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    ContactHelperClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens ContactHelperActivity with the clicked view's context.
        ContactHelperActivity.start(v.getContext());
    }
}
