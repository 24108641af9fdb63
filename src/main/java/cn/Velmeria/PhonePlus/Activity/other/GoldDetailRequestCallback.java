package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.model.GoldMonth;
import cn.Velmeria.PhonePlus.service.http_handlers.FeeInfoHandler;

import java.util.ArrayList;

/**
 * Passes a page of records to the UI thread.
 */
class GoldDetailRequestCallback extends FeeInfoHandler
{
    final GoldDetailAct activity;

    GoldDetailRequestCallback(GoldDetailAct golddetailact, String s, String s1, int i)
    {
        super(s, s1, i);
        activity = golddetailact;
    }

    @Override
    public final void onResult(String s, int i, String s1, ArrayList<GoldMonth> arraylist)
    {
        // Results whose tag differs from statsTag are dropped.
        if (activity.statsTag.equals(s))
        {
            activity.runOnUiThread(new GoldDetailUpdateRunnable(this, i, s, arraylist, s1));
        }
    }
}
