/*
 * Click handler that clears the phone input field of the held BasePhoneVeifyAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final BasePhoneVeifyAct act;

    ClearTextClickListener(BasePhoneVeifyAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.phoneEdit.setText("");
    }

}
