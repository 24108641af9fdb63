package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.AppConfigManager;

class ShareClickListener extends ExtendOnClickListener {
    final LangmaMobileVisibleRunnable visibleRunnable;

    ShareClickListener(LangmaMobileVisibleRunnable visibleRunnable) {
        this.visibleRunnable = visibleRunnable;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // A click with repeated set is dropped, so the share screen opens only when it is false.
        if (repeated) {
            return;
        }
        // The shared page is the carrier page LangmaMobileAct shows.
        LangmaMobileShareAct.start(visibleRunnable.jsInterface.langmaAct.getAppContext(), AppConfigManager.getInstance().getUrl170());
    }
}
