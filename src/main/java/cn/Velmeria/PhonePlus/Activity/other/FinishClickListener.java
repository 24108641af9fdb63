/*
 * Click handler that closes the held BasePhoneVeifyAct by calling finish on it.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BasePhoneVeifyAct act;

    FinishClickListener(BasePhoneVeifyAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
