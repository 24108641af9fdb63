/*
 * Starts the first load of the gold detail list once, shortly after the list is first about to
 * draw.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.ViewTreeObserver;

class GoldDetailPreDrawListener
    implements android.view.ViewTreeObserver.OnPreDrawListener
{
    final GoldDetailAct activity;

    GoldDetailPreDrawListener(GoldDetailAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw()
    {
        // Removing itself first makes this run only on the first pre-draw.
        activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        // The refresh starts 500 ms later.
        activity.listView.postDelayed(new GoldDetailLayoutRunnable(this), 500L);
        // true lets the current frame draw.
        return true;
    }
}
