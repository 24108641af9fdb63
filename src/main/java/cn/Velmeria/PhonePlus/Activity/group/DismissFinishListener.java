/*
 * On dialog dismissal, unwinds the activity stack back to MessageAct if one is in it, or otherwise
 * finishes everything except the tab host. It then finishes the activity that owned the dialog.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.app.Activity;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.message.MessageAct;
import cn.Velmeria.PhonePlus.service.ActivityStack;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    DismissFinishListener(Activity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (ActivityStack.getInstance().isActivityInStack(new Class[]{MessageAct.class})) {
            ActivityStack.getInstance().findAndPopActivity(MessageAct.class);
        } else {
            ActivityStack.getInstance().finishAllExceptTabHost();
        }
        // Runs after the stack unwinding in both branches.
        this.activity.finish();
    }
}
