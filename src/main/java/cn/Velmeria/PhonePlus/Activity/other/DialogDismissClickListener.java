/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class DialogDismissClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final FaceDownloadAct activity;

    DialogDismissClickListener(FaceDownloadAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
