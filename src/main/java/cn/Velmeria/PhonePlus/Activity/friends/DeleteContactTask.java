/*
 * Deletes one contact in the background and reports the outcome: it removes the app's own rows for
 * the contact, sends handler message 2208, deletes the system contact, and then shows a success or
 * failure prompt on the activity.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;

class DeleteContactTask extends WeakAsyncTask<BaseActivity, Void, Void, Boolean> {
    final DeleteConfirmListener listener;
    final Context context;

    DeleteContactTask(DeleteConfirmListener listener, BaseActivity activity, Context context) {
        super(activity);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The app tables are cleared before the system delete and whatever its result, so a failed
        // system delete still leaves these rows removed.
        PNContactTable.deleteContacts("sys_id= " + listener.contactId, null);
        StarFriendTable.deleteByContactId(listener.contactId);
        HandlerManager.getInstance().sendEmptyMessage(2208);
        // The returned value is only the system delete result.
        return ContactUtils.deleteContact(context, listener.contactId);
    }

    @Override
    protected void onResult(BaseActivity activity, Boolean success) {
        if (activity == null) {
            return;
        }
        if (success) {
            activity.showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.shan_chu_cheng_gong);
            activity.runDelayedDefault();
            // remaining holds the userId from confirmDeleteContact, so contacts with no positive
            // userId close the screen.
            if (listener.remaining <= 0) {
                activity.finish();
            }
        } else {
            activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.shan_chu_shi_bai);
            activity.runDelayedDefault();
        }
    }
}
