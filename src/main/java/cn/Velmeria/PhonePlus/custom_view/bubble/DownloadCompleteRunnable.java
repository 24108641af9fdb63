/*
 * Main-thread step after a download finishes. It acts only when the dialog still exists, is
 * showing, and has a fileName equal to the finished path; status 0 then starts playback, and any
 * other status restores the play icon.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

class DownloadCompleteRunnable implements Runnable {
    final DownloadCallback callback;
    final int status;
    final String fileKey;

    DownloadCompleteRunnable(DownloadCallback callback, String fileKey, int status) {
        this.callback = callback;
        this.fileKey = fileKey;
        this.status = status;
    }

    @Override
    public void run() {
        final MeetingRecordingDialog dialog = (MeetingRecordingDialog) callback.reference.get();
        if (dialog != null
                && fileKey.equals(dialog.fileName)
                && dialog.isShowing()) {
            if (status == 0)
                dialog.startPlayback();
            else
                callback.owner.showPlayIcon();
        }
    }
}
