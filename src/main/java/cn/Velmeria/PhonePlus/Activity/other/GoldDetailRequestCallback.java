/*
 * Fee-info response handler that drops stale responses and hands current ones to the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.model.GoldMonth;
import cn.Velmeria.PhonePlus.service.http_handlers.FeeInfoHandler;

import java.util.ArrayList;

class GoldDetailRequestCallback extends FeeInfoHandler
{
    final GoldDetailAct activity;

    GoldDetailRequestCallback(GoldDetailAct activity, String taskId, String symbol, int type)
    {
        super(taskId, symbol, type);
        this.activity = activity;
    }

    @Override
    public final void onResult(String taskId, int errorCode, String symbol, ArrayList<GoldMonth> records)
    {
        // Only a response whose taskId equals the activity's current statsTag is applied.
        if (activity.statsTag.equals(taskId))
        {
            // Arguments map as errorCode to resultCode, taskId to requestType, records to items,
            // and symbol to nextPage.
            activity.runOnUiThread(new GoldDetailUpdateRunnable(this, errorCode, taskId, records, symbol));
        }
    }
}
