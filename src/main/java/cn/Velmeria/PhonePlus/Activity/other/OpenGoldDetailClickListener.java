package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class OpenGoldDetailClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    OpenGoldDetailClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoldDetailAct.start(activity.getAppContext());
    }
}
