package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class SinaUnbindOkListener implements DialogInterface.OnClickListener {

    final SinaUnbindConfirmTask task;

    SinaUnbindOkListener(SinaUnbindConfirmTask sinaUnbindConfirmTask) {
        task = sinaUnbindConfirmTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Logout runs before showBindAccount, so the views are rebuilt after handler 5 is logged out.
        ShareManager.getInstance().getHandler(5).reset();
        task.activity.showBindAccount();
    }
}
