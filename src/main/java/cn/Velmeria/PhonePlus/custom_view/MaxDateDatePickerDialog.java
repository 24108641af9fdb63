/*
 * Date picker dialog that, while the limit is on, clamps any picked date to the date at which the
 * dialog was created, then re-initialises the picker with the clamped values.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class MaxDateDatePickerDialog extends DatePickerDialog {

    private int maxYear;
    private int maxMonth;
    private int maxDay;
    private boolean limitEnabled = true;

    public MaxDateDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        initMaxDate();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Clamps the year first, then the month within the max year, then the day within the max
        // month. For example, with a max of month 5 day 10, picking month 7 day 20 of that year
        // gives month 5 day 10.
        if (limitEnabled) {
            if (year > maxYear) {
                year = maxYear;
            }
            if (year == maxYear && month > maxMonth) {
                month = maxMonth;
            }
            if (year == maxYear && month == maxMonth && day > maxDay) {
                day = maxDay;
            }
            // Re-applies the date and keeps this dialog as the change listener, even when nothing
            // was clamped.
            view.init(year, month, day, this);
        } else
            super.onDateChanged(view, year, month, day);
    }

    public void setLimitEnabled(boolean enabled) {
        limitEnabled = enabled;
    }

    private void initMaxDate() {
        Calendar calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, like the month the picker reports.
        maxMonth = calendar.get(Calendar.MONTH);
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
