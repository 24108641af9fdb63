/*
 * Shows download progress on an AppStateButton obtained through ProgressHolder; errors and
 * failures are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.listeners.ProgressHolder;
import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;

class DownloadProgressListener extends ProgressHolder<AppStateButton> {

    final AppStateButton button;
    final int tag;

    DownloadProgressListener(AppStateButton button, AppStateButton holder, int tag) {
        super(holder);
        this.button = button;
        this.tag = tag;
    }

    @Override
    public void onError(String url, HttpErrorType httpErrorType) {
    }

    @Override
    public void onFailure(String url, int errorCode, String msg) {

    }

    @Override
    public void onProgress(String url, long totalBytes, long downloadedBytes, int progress) {
        AppStateButton stateButton = get();
        // Updates only when get() returns a button and its tag equals this listener's tag. The int
        // tag is boxed to an Integer, so the button's tag must be a non-null Integer of the same
        // value; a null tag throws.
        if (stateButton != null && stateButton.getTag().equals(tag)) {
            stateButton.progressBar.setProgress(progress);
        }
    }
}
