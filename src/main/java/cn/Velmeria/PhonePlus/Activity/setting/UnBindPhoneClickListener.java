package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Ignores the network, online and repeated flags; every click only calls showPasswordDialog.
 */
class UnBindPhoneClickListener extends ExtendOnClickListener {
    
    final UnBindPhoneAct activity;
    
    UnBindPhoneClickListener(UnBindPhoneAct unBindPhoneAct) {
        activity = unBindPhoneAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        activity.showPasswordDialog();
    }

}
