/*
 * Click listener on the new-friends screen that opens PhoneContactAct through NewFriendsAct's
 * openActivity helper.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.PhoneContactAct;

class NewFriendsPhoneContactClickListener implements View.OnClickListener {
    final NewFriendsAct newFriendsAct;

    NewFriendsPhoneContactClickListener(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void onClick(View v) {
        this.newFriendsAct.openActivity(PhoneContactAct.class);
    }
}
