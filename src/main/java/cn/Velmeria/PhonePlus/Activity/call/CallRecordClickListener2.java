package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class CallRecordClickListener2 extends ExtendOnClickListener {
    final CallRecardDetailAct activity;

    CallRecordClickListener2(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean first, boolean second, boolean third, View view) {
        if (!third) {
            this.activity.showAddMenu(view);
        }

    }
}
