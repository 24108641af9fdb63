package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ShowAddMenuClickListener extends ExtendOnClickListener {
    final CallRecardDetailAct activity;

    ShowAddMenuClickListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean first, boolean second, boolean third, View view) {
        if (!third) {
            this.activity.showAddMenu(view);
        }

    }
}
