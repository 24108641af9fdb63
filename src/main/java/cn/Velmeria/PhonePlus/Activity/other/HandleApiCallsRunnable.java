/*
 * Hands the launching intent of HandleApiCalls to dispatchIntent, skipping a null intent.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Intent;

class HandleApiCallsRunnable
    implements Runnable
{
    final HandleApiCalls activity;

    HandleApiCallsRunnable(HandleApiCalls activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Intent intent = activity.getIntent();
        if (intent != null)
        {
            activity.dispatchIntent(intent);
        }
    }
}
