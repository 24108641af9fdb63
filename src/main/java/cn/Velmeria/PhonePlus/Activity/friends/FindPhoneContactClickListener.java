/*
 * Click listener that opens PhoneContactAct through FindAct's openActivity helper. It links the
 * phone-contacts entry on the find screen to that screen.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.PhoneContactAct;

class FindPhoneContactClickListener implements View.OnClickListener {
    final FindAct findAct;

    FindPhoneContactClickListener(FindAct act) {
        this.findAct = act;
    }

    @Override
    public void onClick(View v) {
        this.findAct.openActivity(PhoneContactAct.class);
    }
}
