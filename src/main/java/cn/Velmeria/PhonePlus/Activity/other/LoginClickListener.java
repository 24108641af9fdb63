package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final MainAct mainAct;

    LoginClickListener(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void onClick(View v) {
        LoginAct.startLogin(mainAct, "", LoginAct.ELoginType.NONE);
    }
}
