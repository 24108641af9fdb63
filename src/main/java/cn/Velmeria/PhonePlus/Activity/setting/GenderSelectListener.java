/*
 * Callback for a gender chosen in the profile's gender dialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.setting.PersonalProfileAct.Gender;

public interface GenderSelectListener {
	void onGenderSelected(Gender gender);
}
