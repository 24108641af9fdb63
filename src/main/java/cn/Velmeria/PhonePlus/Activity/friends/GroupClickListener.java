package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.group.MineGroupAct;

class GroupClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    GroupClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Starts MineGroupAct with the fragment's app context, not the view's.
        MineGroupAct.start(fragment.getAppContext());
    }
}
