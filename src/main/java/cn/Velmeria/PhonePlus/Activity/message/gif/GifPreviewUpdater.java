/*
 * Runnable that applies a GIF download result to the preview screen. A decoded drawable is shown
 * in the activity's image view and the loading dialog is closed. A null drawable turns the dialog
 * into a failure prompt. It touches views, so it must run on the main thread.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.Activity.StringResources;

class GifPreviewUpdater implements Runnable {
    final GifDownloadCallback owner;
    final pl.droidsonroids.gif.GifDrawable gifDrawable;
    final GifPreviewAct activity;

    GifPreviewUpdater(GifDownloadCallback owner, pl.droidsonroids.gif.GifDrawable gifDrawable, GifPreviewAct activity) {
        this.owner = owner;
        this.gifDrawable = gifDrawable;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (gifDrawable != null) {
            activity.gifView.setImageDrawable(gifDrawable);
            activity.dismissLoadingDialog();
        } else {
            activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
            activity.runDelayedDefault();
        }
    }
}
