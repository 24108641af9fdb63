package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AgreementAct;

class MyGoldClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    MyGoldClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AgreementAct.startHelp(activity);
    }
}
