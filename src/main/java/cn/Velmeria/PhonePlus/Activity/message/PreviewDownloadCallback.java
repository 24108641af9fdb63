/*
 * Download listener for the video preview. Any result code is passed to PreviewResultRunnable on
 * the UI thread, but only while the preview activity exists and is not finishing.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class PreviewDownloadCallback implements HttpErrorCallback {
    final PreviewLoadTask loadTask;

    PreviewDownloadCallback(PreviewLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onFailure(String requestInterfac, int errcode, String description) {
        VideoPreviewAct act = loadTask.get();
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new PreviewResultRunnable(this, errcode, act));
        }
    }
}
