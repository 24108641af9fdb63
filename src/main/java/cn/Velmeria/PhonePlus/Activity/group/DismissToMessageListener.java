/*
 * Unwinds the stack on dialog dismissal the same way as DismissFinishListener: back to MessageAct
 * when it is in the stack, otherwise down to the tab host. It never calls finish on
 * GroupSettingAct itself.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.message.MessageAct;
import cn.Velmeria.PhonePlus.service.ActivityStack;

class DismissToMessageListener implements DialogInterface.OnDismissListener {
    final GroupSettingAct activity;

    DismissToMessageListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onDismiss(DialogInterface dialog) {
        // isActivityInStack takes a Class array; only MessageAct is checked here.
        if (ActivityStack.getInstance().isActivityInStack(new Class[]{MessageAct.class})) {
            ActivityStack.getInstance().findAndPopActivity(MessageAct.class);
        } else {
            ActivityStack.getInstance().finishAllExceptTabHost();
        }
    }
}
