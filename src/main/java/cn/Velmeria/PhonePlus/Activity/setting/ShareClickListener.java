package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ShareClickListener extends ExtendOnClickListener {
    final LangmaMobileVisibleRunnable jsInterface;

    ShareClickListener(LangmaMobileVisibleRunnable jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onClick(boolean available, boolean isFastDoubleClick, boolean isMinClick, View view) {
        // A click with isMinClick set is dropped, so the share screen opens only when it is false.
        if (isMinClick) {
            return;
        }
        // Title and data come from the owning activity, reached through jsInterface.owner.
        LangmaMobileShareAct.start(jsInterface.owner.activity.getAppContext(), jsInterface.owner.activity.getShareData());
    }
}
