/*
 * Click handler for the call detail screen that redials the record's person. It passes the
 * activity's call log user id, number and name, with the CALL_AUTO landing type and the
 * application context, to CallLauncher.callInternal.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.CallLauncher;

class CallAutoClickListener implements View.OnClickListener {
    final CallRecardDetailAct activity;

    CallAutoClickListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallLog log = activity.callLog;
        CallLauncher.callInternal(log.getUserId(),log.getTel(),log.getName(), CallInfo.CallLandType.CALL_AUTO,activity.getAppContext(),true);
    }
}
