/*
 * Starts a server config request for the settings update check and shows a cancelable progress
 * dialog while it runs.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class UpdateCheckClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    UpdateCheckClickListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // Acts only when repeated is false and networkAvailable is true.
        if ((repeated) || !networkAvailable) {
            return;
        }
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jian_cha_geng_xin_zhong).setCancelable(true);
        // checkingUpdate blocks a second request, so a repeat tap while it is true only shows the
        // dialog again. This listener only ever sets the flag to true; it never clears it.
        if (!activity.checkingUpdate) {
            activity.checkingUpdate = true;
            ServiceHelper.getInstance().requestServerConfig();
        }
    }
}
