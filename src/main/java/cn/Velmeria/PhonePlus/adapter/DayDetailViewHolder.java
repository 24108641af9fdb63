/*
 * Holds the five text views of one billing row, looked up once when DayBillAdapter.newView
 * inflates it and then fetched from the view tag on each bindView, so recycled rows skip the
 * lookups. titleView is the month header that bindView shows or hides.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class DayDetailViewHolder {
    final DayBillAdapter adapter;

    DayDetailViewHolder(DayBillAdapter adapter, View view) {
        this.adapter = adapter;
        titleView = (TextView) ViewUtils.findView(view, ViewIds.day_detail_title);
        nameView = (TextView) ViewUtils.findView(view, ViewIds.name_textview);
        timeView = (TextView) ViewUtils.findView(view, ViewIds.time_textview);
        contentView = (TextView) ViewUtils.findView(view, ViewIds.content_textview);
        goldView = (TextView) ViewUtils.findView(view, ViewIds.gold_textview);
    }

    TextView titleView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView goldView;
}
