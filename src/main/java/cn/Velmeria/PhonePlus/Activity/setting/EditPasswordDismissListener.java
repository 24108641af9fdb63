/*
 * Chooses where to go when the password dialog closes. A reset from a forgotten password opens
 * TabHostAct; otherwise, when the set-password tip is active, BindPhoneAct opens. In every case
 * the screen then finishes.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;

class EditPasswordDismissListener implements DialogInterface.OnDismissListener {

    final EditPasswordAct activity;

    EditPasswordDismissListener(EditPasswordAct editPasswordAct) {
        activity = editPasswordAct;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Both flags must be true; with only one set, the showSetPwdTip branch is checked instead.
        if (activity.isResetPassword && activity.isForgetPassword) {
            TabHostAct.start(activity);
        } else if (activity.showSetPwdTip) {
            activity.openActivity(BindPhoneAct.class);
        }
        activity.finish();
    }
}
