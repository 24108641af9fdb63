/*
 * Receives the date from the birthday picker and shows it in the birthday row only when the age is
 * from 12 through 90. Otherwise it shows a notice dialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.Locale;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PersonalProfileAct activity;
	boolean firstDateSet;

	BirthdayDateSetListener(PersonalProfileAct activity) {
		this.activity = activity;
		firstDateSet = true;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		// DatePicker months are zero-based, hence the +1. For example, 1990, 4, 7 becomes
		// 1990-05-07.
		String selectedBirthday = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day);
		// Removing the non-digits turns 1990-05-07 into the integer 19900507, which is passed to
		// getAgeFromBirthday.
		int age = TimeUtils.getAgeFromBirthday(Integer.valueOf(selectedBirthday.replaceAll("[^\\d]", "")));
		// Only the first date set through this listener is handled, because this class never sets
		// the flag back to true.
		if (firstDateSet) {
			firstDateSet = false;
			// Both bounds are inclusive, so an age of 12 or 90 is accepted.
			if (age >= 12 && age <= 90) {
				activity.birthdayItem.setValueNameText(selectedBirthday);
				activity.refreshSaveButton();
			} else {
				new AlertDialog.Builder(activity.getAppContext()).setTitle(StringResources.ti_shi)
						.setMessage(StringResources.nian_ling_ying_zai_shi_edjsuzj)
						.setPositiveButton(StringResources.wo_zhi_dao_le, new AgeNoticeDismissListener(this)).create().show();
			}
		}
	}
}
