/*
 * Begins Sina unbinding when its dialog button is clicked. It shows a progress loading dialog with
 * the unbinding text, then asks ServiceHelper for account status with id 5.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class SinaUnbindStartListener implements DialogInterface.OnClickListener {

    final UnBindSinaAct activity;

    SinaUnbindStartListener(UnBindSinaAct unBindSinaAct) {
        activity = unBindSinaAct;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jie_bang_zhong);
        // The loading dialog stays up until other code dismisses it; one such place is the failure
        // branch of SinaUnbindAuthCallback.
        ServiceHelper.getInstance().requestAccountStatus((byte) 5);
    }
}
