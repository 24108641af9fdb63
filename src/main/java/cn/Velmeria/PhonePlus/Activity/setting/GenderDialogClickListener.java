/*
 * Maps the index of the item chosen in the gender dialog to a Gender and passes it on to the
 * GenderSelectListener.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.setting.PersonalProfileAct.Gender;

class GenderDialogClickListener implements DialogInterface.OnClickListener {
	final PersonalProfileAct activity;
	final GenderSelectListener listener;

	GenderDialogClickListener(PersonalProfileAct activity, GenderSelectListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Gender gender;

		// With a null listener the click does nothing.
		if (listener != null) {
			switch (which) {
			case 0:
				gender = Gender.MALE;
				break;
			case 1:
				gender = Gender.FEMALE;
				break;
			// Any index other than 0 or 1 falls back to MALE.
			default:
				gender = Gender.MALE;
				break;
			}
			listener.onGenderSelected(gender);
		}
	}
}
