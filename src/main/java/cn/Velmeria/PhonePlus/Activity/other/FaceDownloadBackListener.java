package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class FaceDownloadBackListener
    implements android.view.View.OnClickListener
{
    final FaceDownloadAct activity;

    FaceDownloadBackListener(FaceDownloadAct facedownloadact)
    {
        super();
        activity = facedownloadact;
    }

    @Override
    public final void onClick(View view)
    {
        // Back handler. It calls ensureLayoutInflated on the activity.
        activity.ensureLayoutInflated();
    }
}
