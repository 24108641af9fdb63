package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.view.View;

class NewFriendsClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    NewFriendsClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment, with its host activity as the intent's context.
        fragment.startActivity(new Intent(fragment.getActivity(), NewFriendsAct.class));
    }
}
