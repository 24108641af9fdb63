package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final MainAct mainAct;

    RegisterClickListener(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void onClick(View v) {
        mainAct.openActivity(RegisterAct.class);
    }
}
