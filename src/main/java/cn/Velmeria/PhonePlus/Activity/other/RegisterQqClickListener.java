package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

/**
 * Registering through a third-party account is a login with that account: LoginAct starts the
 * authorization itself for the login type it is given.
 */
class RegisterQqClickListener implements View.OnClickListener {
    final RegisterAct activity;

    RegisterQqClickListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginAct.startLogin(activity, "", LoginAct.ELoginType.TENCENT);
    }
}
