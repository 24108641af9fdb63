/*
 * Finishes a preview download on the UI thread. Result code 0 plays the downloaded file. Any other
 * code shows a failed-loading prompt and runs the activity's default delayed action.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class PreviewResultRunnable implements Runnable {
    final PreviewDownloadCallback callback;
    final int resultCode;
    final VideoPreviewAct previewAct;

    PreviewResultRunnable(PreviewDownloadCallback callback, int resultCode, VideoPreviewAct previewAct) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.previewAct = previewAct;
    }

    @Override
    public void run() {
        if (resultCode == 0) {
            previewAct.videoView.setVideoPath(callback.loadTask.filePath);
        } else {
            previewAct.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
            previewAct.runDelayedDefault();
        }
    }
}
