/*
 * Dialog button handler that closes the publish screen through finishWithoutConfirm, whatever
 * button value it receives.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final PublishBlogAct activity;

    DialogConfirmListener(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithoutConfirm();
    }
}
