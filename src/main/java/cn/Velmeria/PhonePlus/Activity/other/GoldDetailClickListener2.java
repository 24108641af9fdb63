package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class GoldDetailClickListener2 implements View.OnClickListener {
    final MyGoldAct activity;

    GoldDetailClickListener2(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoldDetailAct.start(activity.getAppContext());
    }
}
