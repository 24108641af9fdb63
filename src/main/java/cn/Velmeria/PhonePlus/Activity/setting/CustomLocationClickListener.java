package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class CustomLocationClickListener implements View.OnClickListener {
    
    final CustomLocationAct activity;
    
    CustomLocationClickListener(CustomLocationAct customLocationAct) {
        activity = customLocationAct;
    }

    @Override
    public void onClick(View view) {
        // Every click calls finishWithAddress, with no network or login checks.
        activity.finishWithAddress();
    }
}
