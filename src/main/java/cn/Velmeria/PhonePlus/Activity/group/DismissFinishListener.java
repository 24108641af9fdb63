package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.message.MessageAct;
import cn.Velmeria.PhonePlus.service.ActivityStack;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final GroupSettingAct activity;

    DismissFinishListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    /**
     * Goes back to MessageAct when it is on the stack, otherwise closes all but the tab host.
     * Either way, this activity is finished afterwards.
     */
    public void onDismiss(DialogInterface dialog) {
        if (ActivityStack.getInstance().isActivityInStack(new Class[]{MessageAct.class})) {
            ActivityStack.getInstance().findAndPopActivity(MessageAct.class);
        } else {
            ActivityStack.getInstance().finishAllExceptTabHost();
        }
        this.activity.finish();
    }
}
