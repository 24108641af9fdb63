/*
 * Click handler that opens the zone background selection screen by calling ZoneBgSelectAct.launch
 * with the BlogHomeAct it was built with.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.bg_select.ZoneBgSelectAct;

class BgSelectClickListener implements View.OnClickListener {
    final BlogHomeAct activity;

    BgSelectClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZoneBgSelectAct.launch(activity);
    }
}
