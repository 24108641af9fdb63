/*
 * HTTP callback for a face-pack zip download that updates FaceDownloadAct's views. Progress, error
 * and success each read the target activity with get() and do nothing when it is null. View
 * changes are posted to the progress bar, so they run on the UI thread through the updater
 * runnables. On success the zip is unpacked into the dynamic emoji directory before the success
 * view is posted and usage is recorded.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http.BaseHttpCallback;
import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.IOException;

class FaceDownloadCallback extends BaseHttpCallback<FaceDownloadAct>
{
    final FaceDownloadAct activity;

    FaceDownloadCallback(FaceDownloadAct activity, FaceDownloadAct target)
    {
        // The progress and error callbacks use get(). The usage record at the end goes
        // through the activity field instead.
        super(target);
        this.activity = activity;
    }

    /**
     * Each progress call posts one FaceDownloadProgressUpdater carrying the percent.
     */
    @Override
    public final void onProgress(long contentLength, long receivedLength, int percent)
    {
        FaceDownloadAct downloadAct = get();
        if (downloadAct != null)
        {
            FaceViewHolder holder = downloadAct.downloadViews;
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null)
            {
                // With a null progress bar, no progress is shown.
                progressBar.post(new FaceDownloadProgressUpdater(this, progressBar, percent));
            }
        }
    }

    /**
     * The error view is posted only when the progress bar exists.
     */
    @Override
    public final void onError(HttpErrorType errorType)
    {
        FaceDownloadAct downloadAct = get();
        if (downloadAct != null)
        {
            FaceViewHolder holder = downloadAct.downloadViews;
            ProgressBar progressBar = holder.progressBar;
            ImageView imageView = holder.imageView;
            if (progressBar != null)
            {
                progressBar.post(new FaceDownloadErrorUpdater(this, progressBar, imageView, holder));
            }
        }
    }

    @Override
    public final void onSuccess(String zipPath)
    {
        FaceDownloadAct downloadAct = get();
        if (downloadAct != null)
        {
            FaceViewHolder holder = downloadAct.downloadViews;
            ProgressBar progressBar = holder.progressBar;
            ImageView imageView = holder.imageView;
            // The download task is cancelled before unpacking begins.
            downloadAct.downloadTask.cancel();
            try
            {
                // Unpacks into SdCardManager.DYNAMIC_EMOJI_DIR.
                FileUtils.unzip(zipPath, SdCardManager.DYNAMIC_EMOJI_DIR);
            }
            catch (IOException e)
            {
                // A failed unzip is logged and shown as an error. Usage is not recorded.
                e.printStackTrace();
                if (progressBar != null)
                {
                    progressBar.post(new FaceDownloadErrorUpdater(this, progressBar, imageView, holder));
                }
                return;
            }
            // The success view is posted before usage is recorded. With no progress bar, usage is
            // still recorded.
            if (progressBar != null)
            {
                progressBar.post(new FaceDownloadSuccessUpdater(this, progressBar, imageView, holder));
            }
            // The emoji name is the attachment name with ".zip" removed, for example "smile.zip"
            // becomes "smile". replace removes every occurrence, not only the suffix.
            String emojiName = downloadAct.zipAttach.getAttachName().replace(".zip", "");
            activity.recordEmojiUsage(emojiName);
        }
    }

}
