package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Placeholder listener. Every click is ignored, whatever the session state.
 */
class NoopClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    NoopClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // Do nothing
    }
}
