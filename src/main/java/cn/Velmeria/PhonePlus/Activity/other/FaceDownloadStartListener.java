/*
 * Click handler that shows the loading dialog immediately and then starts the activity's delayed
 * default work.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class FaceDownloadStartListener
    implements android.view.View.OnClickListener
{
    final FaceDownloadAct activity;

    FaceDownloadStartListener(FaceDownloadAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes PromptDialog.ICON_FAILED and 0 as the dialog arguments.
        activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, 0);
        activity.runDelayedDefault();
    }
}
