package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class CustomLocationTouchListener extends ExtendOnClickListener {
    
    final CustomLocationAct activity;
    
    CustomLocationTouchListener(CustomLocationAct customLocationAct) {
        activity = customLocationAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean loggedIn, boolean busy, View view) {
        // Fills the address only when logged in and not busy; network availability is not checked.
        if (loggedIn && !busy) {
            activity.fillAddress(activity.address);
        }
    }
}
