/*
 * Dialog button handler that cancels the face download and then closes FaceDownloadAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class FaceDownloadExitClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final FaceDownloadAct activity;

    FaceDownloadExitClickListener(FaceDownloadAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Cancelling first stops the download before the activity finishes.
        activity.downloadTask.cancel();
        activity.finish();
    }
}
