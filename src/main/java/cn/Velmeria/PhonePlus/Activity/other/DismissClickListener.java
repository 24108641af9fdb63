package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    DismissClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
