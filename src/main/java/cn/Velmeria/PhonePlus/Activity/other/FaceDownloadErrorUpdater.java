/*
 * UI-thread step after a failed face download. It hides the progress bar and image and shows the
 * apply button again.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
        // INVISIBLE keeps the layout space.
        progressBar.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        // The button label and enabled state are left as they were.
        holder.applyButton.setVisibility(View.VISIBLE);
    }
}
