package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.service.AppConfigManager;

/**
 * The rate table and the international call rates are on the fee page the app configuration names.
 */
class ServiceWebClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    ServiceWebClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebviewBrowserAct.start(activity.getAppContext(), AppConfigManager.getInstance().getFeeUrl());
    }
}
