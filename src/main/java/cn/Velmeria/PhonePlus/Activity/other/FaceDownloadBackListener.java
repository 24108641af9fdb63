package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class FaceDownloadBackListener
    implements android.view.View.OnClickListener
{
    final FaceDownloadAct activity;

    FaceDownloadBackListener(FaceDownloadAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Download button handler. It calls startDownload on the activity.
        activity.startDownload();
    }
}
