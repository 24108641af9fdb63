/*
 * Click handler on the space screen that opens the background selection screen ZoneBgSelectAct.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.bg_select.ZoneBgSelectAct;

class SpaceBgSelectClickListener implements View.OnClickListener {
    final SpaceAct activity;

    SpaceBgSelectClickListener(SpaceAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        ZoneBgSelectAct.launch(activity);
    }
}
