/*
 * Click handler that gives the detail screen's whole call log to CallLauncher.callFromLog, using
 * the clicked view's context rather than the activity's.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.service.CallLauncher;

/**
 * 点击回拨：根据通话记录重新发起呼叫
 */
class CallDetailClickListener implements View.OnClickListener {
    final CallRecardDetailAct activity;

    CallDetailClickListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallLauncher.callFromLog(v.getContext(),activity.callLog,true);
    }
}
