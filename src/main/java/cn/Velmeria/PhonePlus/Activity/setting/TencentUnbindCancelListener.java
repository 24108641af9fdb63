/*
 * Backs out of the Tencent unbind dialog by resetting ShareManager handler 4 and dismissing the
 * dialog; unlike the Sina path, it leaves the bind row views untouched.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class TencentUnbindCancelListener implements DialogInterface.OnClickListener {

    final TencentUnbindConfirmTask task;

    TencentUnbindCancelListener(TencentUnbindConfirmTask tencentUnbindConfirmTask) {
        task = tencentUnbindConfirmTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ShareManager.getInstance().getHandler(4).reset();
        dialogInterface.dismiss();
    }
}
