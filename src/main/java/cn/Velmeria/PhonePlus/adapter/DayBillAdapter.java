/*
 * Lists one entry per billing record: the peer or description, duration, coin cost and a
 * month/day/time stamp, with a year-month title above the first record of each month. setItems
 * stores on every item the year and month of the item before it, so bindView can decide the title
 * from a single item without reading its neighbour.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.DayData;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.List;

/**
 * 单日账目Adapter
 */
public class DayBillAdapter extends SimpleListAdapter<DayData> {
    public DayBillAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, DayData item, ViewGroup group) {
        View view = inflater.inflate(LayoutIds.view_day_detail, null);
        DayDetailViewHolder holder = new DayDetailViewHolder(this, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, DayData item) {
        DayDetailViewHolder viewHolder = (DayDetailViewHolder) view.getTag();
        int year = item.getYear();
        int month = item.getMonth();
        int day = item.getDay();
        String time = item.getTime();
        int lastYear = item.getLastYear();
        int lastMonth = item.getLastMonth();
        // A record with no peer id but a description shows only the description as its name and
        // hides the duration line; any other record shows the peer id, plus the description
        // followed by its duration in minutes.
        if (StringUtils.isBlank(item.getPeerId()) && !StringUtils.isBlank(item.getDesc())) {
            ViewUtils.setVisible(viewHolder.contentView, false);// 隐藏时长
            viewHolder.nameView.setText(item.getDesc());
        } else {
            viewHolder.nameView.setText(item.getPeerId());
            ViewUtils.setVisible(viewHolder.contentView, true);// 显示时长
            viewHolder.contentView.setText(item.getDesc() + " " + item.getDuration() + context.getString(StringResources.fen_zhong));
        }
        viewHolder.goldView.setText(context.getString(StringResources.ge_jin_bi, item.getCost()));
        StringBuffer buffer = new StringBuffer().append(month + context.getString(StringResources.yue)).append(day + context.getString(StringResources.ri)).append(time);
        viewHolder.timeView.setText(buffer.toString());

        // The title is always shown on the first row, otherwise only when year or month differs
        // from the previous item; records of months 1, 1, 2 of one year show it, hide it, then
        // show it again. Both directions are set because rows are recycled.
        if (position == 0) {
            if (!ViewUtils.isVisible(viewHolder.titleView)) {
                ViewUtils.setVisibilityIfChanged(viewHolder.titleView, View.VISIBLE);
            }
            viewHolder.titleView.setText(year + "-" + month);
        } else if (lastMonth == month && lastYear == year) {
            if (ViewUtils.isVisible(viewHolder.titleView)) {
                ViewUtils.setVisibilityIfChanged(viewHolder.titleView, View.GONE);
            }
        } else {
            if (!ViewUtils.isVisible(viewHolder.titleView)) {
                ViewUtils.setVisibilityIfChanged(viewHolder.titleView, View.VISIBLE);
            }
            viewHolder.titleView.setText(year + "-" + month);
        }
    }

    @Override
    public List<DayData> setItems(List<DayData> items) {
        // Each item gets the previous item's year and month; the first item is paired with itself.
        // An empty list is passed on unchanged.
        int size = items.size();
        if (items.size() > 0) {
            DayData lastDayData = items.get(0);
            for (int i = 0; i < size; i++) {
                items.get(i).setLastYear(lastDayData.getYear());
                items.get(i).setLastMonth(lastDayData.getMonth());
                lastDayData = items.get(i);
            }
        }
        return super.setItems(items);
    }
}
