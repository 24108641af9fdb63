package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class RechargeClickListener extends ExtendOnClickListener {
    final MineAct activity;
    
    RechargeClickListener(MineAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(boolean available, boolean isFastDoubleClick, boolean isMinClick, View view) {
        // Min-interval clicks are ignored; otherwise recharge opens with the app context.
        if (!isMinClick) {
            RechargeAct.start(activity.getAppContext());
        }
    }
}
