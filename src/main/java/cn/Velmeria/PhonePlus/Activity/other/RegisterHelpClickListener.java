package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AgreementAct;

class RegisterHelpClickListener implements View.OnClickListener {
    final RegisterAct activity;

    RegisterHelpClickListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AgreementAct.startHelp(activity);
    }
}
