/*
 * UI-thread step after a successful face download. It hides the progress bar and image and shows
 * the apply button as already used and disabled. This is the same button state that
 * FaceDownloadApplyListener sets on click.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class FaceDownloadSuccessUpdater
    implements Runnable
{
    final FaceDownloadCallback owner;
    final ProgressBar progressBar;
    final ImageView imageView;
    final FaceViewHolder holder;

    FaceDownloadSuccessUpdater(FaceDownloadCallback owner, ProgressBar progressBar, ImageView imageView, FaceViewHolder holder)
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
        progressBar.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        holder.applyButton.setVisibility(View.VISIBLE);
        holder.applyButton.setText(StringResources.yi_shi_yong);
        holder.applyButton.setEnabled(false);
    }
}
