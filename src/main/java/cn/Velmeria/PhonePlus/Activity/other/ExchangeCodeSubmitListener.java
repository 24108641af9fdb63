package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

/**
 * Submit button handler. It calls submitCode on the activity.
 */
class ExchangeCodeSubmitListener
    implements android.view.View.OnClickListener
{
    final ExchangeCodeAct activity;

    ExchangeCodeSubmitListener(ExchangeCodeAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.submitCode();
    }
}
