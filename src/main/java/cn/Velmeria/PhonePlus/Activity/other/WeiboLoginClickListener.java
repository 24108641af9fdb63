/*
 * Records a 101 event on each click, then starts loginWithSina(false) on the login activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;

class WeiboLoginClickListener implements View.OnClickListener {
    final LoginAct loginAct;

    WeiboLoginClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        PNApplication.recordEvent("101", "\u5fae\u535a\u767b\u5f55");
        loginAct.loginWithSina(false);
    }
}
