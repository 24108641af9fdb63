/*
 * Begins Tencent unbinding when its dialog button is clicked. It shows a progress loading dialog
 * with the unbinding text, then asks ServiceHelper for account status with id 4.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class TencentUnbindStartListener implements DialogInterface.OnClickListener {

    final UnBindTencentAct activity;

    TencentUnbindStartListener(UnBindTencentAct unBindTencentAct) {
        activity = unBindTencentAct;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jie_bang_zhong);
        // The loading dialog stays up until other code dismisses it; one such place is the failure
        // branch of TencentUnbindAuthCallback.
        ServiceHelper.getInstance().requestAccountStatus((byte) 4);
    }
}
