package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class TencentUnbindOkListener implements DialogInterface.OnClickListener {

    final TencentUnbindConfirmTask task;

    TencentUnbindOkListener(TencentUnbindConfirmTask tencentUnbindConfirmTask) {
        task = tencentUnbindConfirmTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Logout precedes showBindAccount, so the views are rebuilt after handler 4 is logged out.
        ShareManager.getInstance().getHandler(4).reset();
        task.activity.showBindAccount();
    }
}
