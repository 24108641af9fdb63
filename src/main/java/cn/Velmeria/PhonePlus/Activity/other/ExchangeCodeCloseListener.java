/*
 * Close-button handler that finishes ExchangeCodeAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ExchangeCodeCloseListener
    implements android.view.View.OnClickListener
{
    final ExchangeCodeAct activity;

    ExchangeCodeCloseListener(ExchangeCodeAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
