package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.ProgressBar;

/**
 * Sets the progress bar to a fixed value on the UI thread.
 */
class FaceDownloadProgressUpdater
    implements Runnable
{
    final FaceDownloadCallback owner;
    final ProgressBar progressBar;
    final int progress;

    FaceDownloadProgressUpdater(FaceDownloadCallback facedownloadcallback, ProgressBar progressbar, int i)
    {
        super();
        owner = facedownloadcallback;
        progressBar = progressbar;
        progress = i;
    }

    @Override
    public final void run()
    {
        progressBar.setProgress(progress);
    }
}
