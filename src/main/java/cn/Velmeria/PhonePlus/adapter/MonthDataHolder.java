/*
 * Holds the month, year and total text views of a month row, found once so
 * MonthDataAdapter.bindView only sets text.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class MonthDataHolder {

    public MonthDataHolder(View convertView) {
        month = (TextView) ViewUtils.findView(convertView, ViewIds.month);
        year = (TextView) ViewUtils.findView(convertView, ViewIds.year);
        totalGold = (TextView) ViewUtils.findView(convertView, ViewIds.total_gold);
    }

    /**
     * 月
     * */
    TextView month;
    /**
     * 年
     * */
    TextView year;
    /**
     * 总金
     * */
    TextView totalGold;

}
