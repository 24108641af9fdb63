package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class AppRecommendClickListener extends ExtendOnClickListener {
    final AppRecommendAct activity;
    AppRecommendAct.AppRecommendInfo info;

    AppRecommendClickListener(AppRecommendAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Opens details only with network. info is whatever bindView last set, so it follows
        // row reuse.
        if (networkAvailable) {
            AppDetailAct.start(activity.getAppContext(), info);
        }
    }
}
