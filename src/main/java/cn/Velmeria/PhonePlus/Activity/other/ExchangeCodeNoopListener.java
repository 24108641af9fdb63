/*
 * Click handler with an empty body. Clicks that reach it do nothing.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ExchangeCodeNoopListener
    implements android.view.View.OnClickListener
{
    final ExchangeCodeAct activity;

    ExchangeCodeNoopListener(ExchangeCodeAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
