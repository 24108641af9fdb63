package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class HoneyCloseClickListener implements View.OnClickListener {
    final MyHoney activity;

    HoneyCloseClickListener(MyHoney activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
