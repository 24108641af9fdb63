package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
    final BaseAct act;

    HeaderBackClickListener(BaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
