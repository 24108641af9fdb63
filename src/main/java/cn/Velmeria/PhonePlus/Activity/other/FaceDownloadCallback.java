package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http.BaseHttpCallback;
import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.IOException;

/**
 * Reflects the emoji pack download on the holder's views. On success, it unpacks the archive.
 */
class FaceDownloadCallback extends BaseHttpCallback<FaceDownloadAct>
{
    final FaceDownloadAct activity;

    FaceDownloadCallback(FaceDownloadAct facedownloadact, FaceDownloadAct facedownloadact1)
    {
        // The progress and error callbacks use get(). The usage record at the end goes
        // through the activity field instead.
        super(facedownloadact1);
        activity = facedownloadact;
    }

    @Override
    public final void onProgress(long l, long l1, int i)
    {
        FaceDownloadAct facedownloadact = get();
        // A null target means there is no screen left to update, so the callback returns without
        // doing anything.
        if (facedownloadact != null)
        {
            FaceViewHolder faceviewholder = facedownloadact.downloadViews;
            ProgressBar progressbar = faceviewholder.progressBar;
            if (progressbar != null)
            {
                // post() runs the change on the progress bar's UI thread.
                progressbar.post(new FaceDownloadProgressUpdater(this, progressbar, i));
            }
        }
    }

    @Override
    public final void onError(HttpErrorType httperrortype)
    {
        FaceDownloadAct facedownloadact = get();
        if (facedownloadact != null)
        {
            FaceViewHolder faceviewholder = facedownloadact.downloadViews;
            ProgressBar progressbar = faceviewholder.progressBar;
            ImageView imageview = faceviewholder.imageView;
            // Without a progress bar, no view change is made on error.
            if (progressbar != null)
            {
                progressbar.post(new FaceDownloadErrorUpdater(this, progressbar, imageview, faceviewholder));
            }
        }
    }

    @Override
    public final void onSuccess(String s)
    {
        FaceDownloadAct facedownloadact = get();
        if (facedownloadact != null)
        {
            FaceViewHolder faceviewholder = facedownloadact.downloadViews;
            ProgressBar progressbar = faceviewholder.progressBar;
            ImageView imageview = faceviewholder.imageView;
            // The task is cancelled even though the download has finished, and before the archive
            // is unpacked.
            facedownloadact.downloadTask.cancel();
            try
            {
                FileUtils.unzip(s, SdCardManager.DYNAMIC_EMOJI_DIR);
            }
            catch (IOException ioexception)
            {
                // A failed unzip is logged and shown as an error. Usage is not recorded.
                ioexception.printStackTrace();
                if (progressbar != null)
                {
                    progressbar.post(new FaceDownloadErrorUpdater(this, progressbar, imageview, faceviewholder));
                }
                return;
            }
            if (progressbar != null)
            {
                progressbar.post(new FaceDownloadSuccessUpdater(this, progressbar, imageview, faceviewholder));
            }
            // replace() strips every ".zip" occurrence. For example, "pack.zip" becomes "pack".
            String s1 = facedownloadact.zipAttach.getAttachName().replace(".zip", "");
            activity.recordEmojiUsage(s1);
        }
    }

}
