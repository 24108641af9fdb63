package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class FriendListClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    FriendListClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Starts FriendListAct with the fragment's app context.
        FriendListAct.start(fragment.getAppContext());
    }
}
