package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * After a failure, hides the progress bar and image with INVISIBLE and shows the apply button
 * again.
 */
class FaceDownloadErrorUpdater
    implements Runnable
{
    final FaceDownloadCallback owner;
    final ProgressBar progressBar;
    final ImageView imageView;
    final FaceViewHolder holder;

    FaceDownloadErrorUpdater(FaceDownloadCallback owner, ProgressBar progressBar, ImageView imageView, FaceViewHolder holder)
    {
        super();
        this.owner = owner;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        // 4 is View.INVISIBLE, which keeps the layout space. 0 is View.VISIBLE.
        progressBar.setVisibility(4);
        imageView.setVisibility(4);
        holder.applyButton.setVisibility(0);
    }
}
