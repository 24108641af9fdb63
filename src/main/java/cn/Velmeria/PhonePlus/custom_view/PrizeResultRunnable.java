/*
 * Posted by AppPrizeHandler through HandlerManager's main handler. It closes the loading dialog,
 * then shows a gold message with the app's prize for code 0, an already-claimed message for -4, or
 * a failure message for any other code. It ends by calling runDelayedDefault.
 */
package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.HandlerManager;

class PrizeResultRunnable implements Runnable {

    final AppPrizeHandler handler;
    final int resultCode;

    PrizeResultRunnable(AppPrizeHandler handler, int resultCode) {
        this.handler = handler;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        handler.activity.dismissLoadingDialog();
        if (resultCode == 0) {
            handler.activity.showLoadingDialogText(PromptDialog.ICON_GOLD, handler.clickListener.button.getContext().getString(StringResources.huo_de_d_jin_bi, handler.clickListener.button.appInfo.getPrize()));
            // Codes 0 and -4 both send message 2199 through HandlerManager; other codes don't.
            HandlerManager.getInstance().sendEmptyMessage(2199);
        } else if (resultCode == -4) {
            handler.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yi_ling_qu_guo_gai_jin_bi);
            HandlerManager.getInstance().sendEmptyMessage(2199);
        } else {
            handler.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cao_zuo_shi_bai);
        }
        handler.activity.runDelayedDefault();
    }
}
