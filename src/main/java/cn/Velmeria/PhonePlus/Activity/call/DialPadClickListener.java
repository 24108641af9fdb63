/*
 * Switches the tab host to tab index 1 whenever the view is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;

class DialPadClickListener implements View.OnClickListener {

    final CallFragment fragment;

    DialPadClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TabHostAct.sendTabIndexMessage(1);
    }

}
