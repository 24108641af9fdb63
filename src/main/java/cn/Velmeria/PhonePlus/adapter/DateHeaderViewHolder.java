/*
 * Builds a date header row and fills it from an android.text.format.Time: a two-digit day in one
 * view, and the week-day name above a yy/mm date in the other.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.IdRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

public class DateHeaderViewHolder extends ViewHolder {
    private static String[] weekNames;
    public TextView dayView;//dd显示
    public TextView yearMonthView;//week yy/mm

    public DateHeaderViewHolder(Context context) {
        super(View.inflate(context, LayoutIds.view_list_item_date, null));
        // The week-name array is static, so it is loaded once from the first context's resources
        // and shared by every holder.
        if (weekNames == null) {
            weekNames = itemView.getResources().getStringArray(IdRes.weeks2);
        }
        dayView = (TextView) ViewUtils.findView(itemView, ViewIds.tv_day);
        yearMonthView = (TextView) ViewUtils.findView(itemView, ViewIds.tv_year_month_week);
    }

    /**
     * 绑定数据
     */
    public void bindTime(Time time) {
        StringBuilder builder = null;

        dayView.setText(new StringBuilder("")
                .append(time.monthDay<10 ? "0" : "").append(String.valueOf(time.monthDay)).toString());
        // Time.weekDay runs 0 to 6 and Time.month 0 to 11, hence the +1 below; day 7 with month
        // index 2 prints "07" and the week name over "yy/03", where the year drops its first two
        // characters.
        builder = new StringBuilder(weekNames[time.weekDay]);
        builder.append('\n');
        builder.append(String.valueOf(time.year).substring(2));
        builder.append('/');
        int month = time.month + 1;
        if (month < 10)
            builder.append(0);
        builder.append(month);
        yearMonthView.setText(builder);
    }
}
