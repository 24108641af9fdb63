/*
 * Receives month-level bill results for BillDetailAct. It dismisses the loading dialog on every
 * result, then passes the data to BillMonthUpdateRunnable on the UI thread only when the tag
 * equals the activity's current requestTag and tab 1 is selected.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.model.MonthData;
import cn.Velmeria.PhonePlus.service.http_handlers.MonthDataHandler;

import java.util.ArrayList;

class BillMonthRequestHandler extends MonthDataHandler {

    final BillDetailAct activity;

    BillMonthRequestHandler(BillDetailAct activity, String symbolName, String tag) {
        super(symbolName, tag);
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int result, String lostKey, ArrayList<MonthData> items) {
        activity.dismissLoadingDialog();
        if (activity.requestTag.equals(tag) && activity.currentTab == 1) {
            activity.runOnUiThread(new BillMonthUpdateRunnable(this, result, tag, items, lostKey));
        }
    }
}
