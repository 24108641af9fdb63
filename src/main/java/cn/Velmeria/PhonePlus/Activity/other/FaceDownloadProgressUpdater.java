/*
 * UI-thread step that sets the download progress bar to the percent captured when it was posted.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.ProgressBar;

class FaceDownloadProgressUpdater
    implements Runnable
{
    final FaceDownloadCallback owner;
    final ProgressBar progressBar;
    final int progress;

    FaceDownloadProgressUpdater(FaceDownloadCallback owner, ProgressBar progressBar, int progress)
    {
        super();
        this.owner = owner;
        this.progressBar = progressBar;
        this.progress = progress;
    }

    @Override
    public final void run()
    {
        // ProgressBar clamps the value to its range.
        progressBar.setProgress(progress);
    }
}
