package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class CustomLocationTouchListener extends ExtendOnClickListener {
    
    final CustomLocationAct activity;
    
    CustomLocationTouchListener(CustomLocationAct customLocationAct) {
        activity = customLocationAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Fills the address only when online and not repeated; network availability is not checked.
        if (online && !repeated) {
            activity.fillAddress(activity.address);
        }
    }
}
