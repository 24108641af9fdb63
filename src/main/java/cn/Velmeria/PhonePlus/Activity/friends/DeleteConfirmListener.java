/*
 * Positive-button handler of the contact delete prompt; it starts a DeleteContactTask and gives it
 * this listener, from which the task reads contactId and remaining.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final int remaining;
    final BaseActivity activity;
    final int contactId;

    DeleteConfirmListener(BaseActivity activity, int contactId, int remaining) {
        this.activity = activity;
        this.contactId = contactId;
        this.remaining = remaining;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除联系人任务
        Context context = activity.getApplicationContext();
        // The application context is used for the provider delete, while the activity only
        // receives the result.
        DeleteContactTask task = new DeleteContactTask(this, activity, context);
        task.runOnSerialExecutor();
    }
}
