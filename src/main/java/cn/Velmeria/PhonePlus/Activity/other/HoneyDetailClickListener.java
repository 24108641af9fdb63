package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.HoneyDetailAct;

class HoneyDetailClickListener implements View.OnClickListener {
    final MyHoney activity;

    HoneyDetailClickListener(MyHoney activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HoneyDetailAct.class));
    }
}
