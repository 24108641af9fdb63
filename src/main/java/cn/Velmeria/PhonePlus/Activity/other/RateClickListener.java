package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.service.AppConfigManager;

/**
 * International call rates are on the fee page the app configuration names.
 */
class RateClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    RateClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebviewBrowserAct.start(activity.getAppContext(), AppConfigManager.getInstance().getFeeUrl());
    }
}
