/*
 * Opens the recharge screen from MineAct on a non-repeated tap, using the application context; the
 * network and online flags are not checked.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class RechargeClickListener extends ExtendOnClickListener {
    final MineAct activity;
    
    RechargeClickListener(MineAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            RechargeAct.start(activity.getAppContext());
        }
    }
}
