package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.RechargeAct;

class RechargeClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    RechargeClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RechargeAct.start(activity.getAppContext());
    }
}
