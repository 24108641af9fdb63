/*
 * Click handler that shows the activity's add menu for the clicked view; the network and online
 * flags are ignored, and clicks flagged as repeated do nothing.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ShowAddMenuClickListener extends ExtendOnClickListener {
    final CallRecardDetailAct activity;

    ShowAddMenuClickListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            this.activity.showAddMenu(view);
        }

    }
}
