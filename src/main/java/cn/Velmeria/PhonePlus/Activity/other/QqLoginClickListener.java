/*
 * Records a 101 event on each click, then starts loginWithTencent(false) on the login activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;

class QqLoginClickListener implements View.OnClickListener {
    final LoginAct loginAct;

    QqLoginClickListener(LoginAct loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onClick(View view) {
        PNApplication.recordEvent("101", "QQ\u767b\u5f55");
        loginAct.loginWithTencent(false);
    }
}
