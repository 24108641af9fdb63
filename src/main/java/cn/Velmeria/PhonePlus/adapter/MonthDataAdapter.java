/*
 * Shows monthly spending rows: month and year parsed from each item's month string, and the month
 * cost. Each row is forced to 60dp high because it is inflated without a parent.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.MonthData;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 月花钱数据适配器
 * */
public class MonthDataAdapter extends SimpleListAdapter<MonthData> {

    public MonthDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, MonthData item, ViewGroup parent) {

        View convertView = inflater.inflate(LayoutIds.view_month_deta, null);
        MonthDataHolder holder = new MonthDataHolder(convertView);

        // The explicit AbsListView params replace the XML root params lost by inflating with a
        // null parent.
        int height = DeviceUtil.dpToPx(context, 60);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        convertView.setLayoutParams(lp);
        convertView.setTag(holder);
        return convertView;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void bindView(View convertView, int position, MonthData item) {
        MonthDataHolder holder = (MonthDataHolder) convertView.getTag();

        try {
            Calendar calendar = Calendar.getInstance();
            String date = item.getMonthDate();
            // The string must match "yyyy-MM"; Calendar.MONTH is 0-based, so a month part of 07
            // gives 6, shown as 7.
            calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(date));
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            holder.month.setText(String.valueOf(month));
            holder.year.setText(String.valueOf(year));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int gold = item.getMonthCost();
        // Concatenating with "" gives a String; setText with a bare int would be read as a
        // resource id.
        holder.totalGold.setText("" + gold);
    }
}
