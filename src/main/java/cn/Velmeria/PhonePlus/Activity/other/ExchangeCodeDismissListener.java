/*
 * Finishes ExchangeCodeAct whenever the dialog it is set on is dismissed, however the dismissal
 * happens.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class ExchangeCodeDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final ExchangeCodeAct activity;

    ExchangeCodeDismissListener(ExchangeCodeAct activity)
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
