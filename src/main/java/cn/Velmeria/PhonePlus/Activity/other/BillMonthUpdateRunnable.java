/*
 * Applies a month-data response to BillDetailAct on the UI thread. For result code 0, a tag ending
 * in "_MORE" appends to monthList, any other tag replaces its contents, and null or empty items
 * leave the list untouched. The adapter is created on first use and given the list. A nonzero code
 * calls onLoadFailed. In every case the refresh is completed and the pull mode is reset.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.adapter.MonthDataAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

import java.util.ArrayList;

class BillMonthUpdateRunnable implements Runnable {

    final BillMonthRequestHandler owner;
    final int code;
    final String tag;
    final ArrayList items;
    final String status;

    BillMonthUpdateRunnable(BillMonthRequestHandler owner, int code, String tag, ArrayList items, String status) {
        this.owner = owner;
        this.code = code;
        this.tag = tag;
        this.items = items;
        this.status = status;
    }

    @Override
    public void run() {
        if (code == 0) {
            boolean empty;
            boolean isMore;
            isMore = tag.endsWith("_MORE");
            empty = items == null || items.size() == 0;
            // The status string is saved as lastDayKey for the next page. A value of "finish"
            // disables further pulling, and any other value allows pulling from the end.
            owner.activity.lastDayKey = status;
            if (!empty) {
                if (owner.activity.monthList != null) {
                    if (!isMore) {
                        owner.activity.monthList.clear();
                    }
                    owner.activity.monthList.addAll(items);
                } else {
                    // When no list exists yet, the incoming list object is adopted, so later
                    // appends change that same object.
                    owner.activity.monthList = items;
                }
            }
            if (owner.activity.dayAdapter == null) {
                owner.activity.dayAdapter = new MonthDataAdapter(owner.activity.getAppContext());
                owner.activity.listView.setAdapter(owner.activity.dayAdapter);
                owner.activity.dayAdapter.setItems(owner.activity.monthList);
            } else {
                owner.activity.dayAdapter.setItems(owner.activity.monthList);
            }
        } else {
            owner.activity.onLoadFailed();
        }
        owner.activity.listView.onRefreshComplete();
        owner.activity.listView.setMode("finish".equals(status) ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
    }
}
