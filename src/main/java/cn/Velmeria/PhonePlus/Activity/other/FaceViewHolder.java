/*
 * Holds the apply button, progress bar and image view of the face-download screen, shared by its
 * listeners and updaters.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

class FaceViewHolder
{

    /**
     * The view fields are null until assigned.
     */
    Button applyButton;
    ProgressBar progressBar;
    ImageView imageView;
    final FaceDownloadAct activity;

    FaceViewHolder(FaceDownloadAct activity)
    {
        super();
        this.activity = activity;
    }
}
