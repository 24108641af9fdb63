/*
 * Click handler that opens the one-to-one message screen for the user id in the detail activity's
 * call log, using the clicked view's context.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;

class OpenMessageClickListener implements View.OnClickListener {
    final CallRecardDetailAct activity;

    OpenMessageClickListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleMessageDetailAct.start(v.getContext(),activity.callLog.getUserId());
    }
}
