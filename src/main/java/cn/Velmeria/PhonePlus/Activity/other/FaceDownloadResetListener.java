/*
 * Click handler that cancels the face download and restores the idle view: apply button shown,
 * image and progress hidden.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class FaceDownloadResetListener
    implements android.view.View.OnClickListener
{
    final FaceDownloadAct activity;

    FaceDownloadResetListener(FaceDownloadAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The running download is cancelled before the views are reset.
        activity.downloadTask.cancel();
        activity.downloadViews.applyButton.setVisibility(View.VISIBLE);
        // GONE frees the space. The updaters use INVISIBLE instead.
        activity.downloadViews.imageView.setVisibility(View.GONE);
        activity.downloadViews.progressBar.setVisibility(View.GONE);
    }
}
