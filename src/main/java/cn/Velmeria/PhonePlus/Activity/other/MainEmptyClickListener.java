/*
 * Click listener bound to the main activity whose handler takes no action when clicked.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener {
    final MainAct mainAct;

    MainEmptyClickListener(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void onClick(View v) {

    }
}
