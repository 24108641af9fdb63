/*
 * Starts PublicAccountSearchAct from the public account screen on every click, with no
 * repeated-click or network check.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class PublicAccountSearchClickListener implements View.OnClickListener {
    final MyPublicAccountAct act;

    PublicAccountSearchClickListener(MyPublicAccountAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        PublicAccountSearchAct.start(act);
    }
}
