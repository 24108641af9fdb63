/*
 * Receives day-level bill results for BillDetailAct. It dismisses the loading dialog on every
 * result, then passes the data to BillDayUpdateRunnable on the UI thread only when the tag equals
 * the activity's current requestTag and tab 0 is selected.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.model.DayData;
import cn.Velmeria.PhonePlus.service.http_handlers.SymbolDayDataHandler;

import java.util.ArrayList;

class BillDayRequestHandler extends SymbolDayDataHandler {

    final BillDetailAct activity;

    BillDayRequestHandler(BillDetailAct activity, String symbolName, String tag) {
        super(symbolName, tag);
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int result, String lostKey, ArrayList<DayData> items) {
        activity.dismissLoadingDialog();
        if (activity.requestTag.equals(tag) && activity.currentTab == 0) {
            activity.runOnUiThread(new BillDayUpdateRunnable(this, result, tag, items, lostKey));
        }
    }
}
