/*
 * Finishes GroupUserSelectActivity whenever the dialog it is attached to is dismissed, whether by
 * button, cancel or code.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

class GroupUserSelectDismissListener implements DialogInterface.OnDismissListener {
    final GroupUserSelectActivity activity;

    GroupUserSelectDismissListener(GroupUserSelectActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
