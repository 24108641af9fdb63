/*
 * Click handler for the header share image that GoldMallShareRunnable installs. It shows a
 * progress dialog, calls the activity's runDelayed with 2000, and starts a download keyed by the
 * runnable's tag and param.
 */
package cn.Velmeria.PhonePlus.utils;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

class GoldMallClickListener implements View.OnClickListener {

    final GoldMallShareRunnable goldMallShareRunnable;

    GoldMallClickListener(GoldMallShareRunnable goldMallShareRunnable) {
        this.goldMallShareRunnable = goldMallShareRunnable;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) this.goldMallShareRunnable.utils.mContext)
                .showLoadingDialogText(
                        PromptDialog.ICON_PROGRESS,
                        "");
        ((BaseActivity) this.goldMallShareRunnable.utils.mContext)
                .runDelayed(2000);
        // GoldMallCallback keeps this listener so it can read the share fields once the download
        // completes.
        PhonePlusApi.downloadFileWithListener("GoldMallUtils",
                this.goldMallShareRunnable.tag, this.goldMallShareRunnable.param, new GoldMallCallback(this));
    }
}
