/*
 * Receives the result of a recording download. If the dialog behind the weak reference is still
 * alive, it posts a DownloadCompleteRunnable to the main handler carrying the local path and the
 * error code.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import java.lang.ref.Reference;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class DownloadCallback implements HttpErrorCallback {
    final Reference reference;
    final MeetingRecordingDialog owner;

    DownloadCallback(MeetingRecordingDialog dialog, Reference reference) {
        this.owner = dialog;
        this.reference = reference;
    }

    @Override
    public void onFailure(String url, int error, String localPath) {
        // When the referenced dialog has been collected, nothing is posted and the result is
        // dropped.
        final MeetingRecordingDialog dialog = (MeetingRecordingDialog) reference.get();
        if (dialog != null)
            HandlerManager.getMainHandler().post(new DownloadCompleteRunnable(this, localPath, error));
    }
}
