/*
 * Finishes HandleApiCalls whenever the dialog it is set on is dismissed.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class HandleApiDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final HandleApiCalls activity;

    HandleApiDismissListener(HandleApiCalls activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
