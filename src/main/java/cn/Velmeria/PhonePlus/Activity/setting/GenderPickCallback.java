/*
 * Shows the chosen gender in the profile's gender row, using the male and female labels given at
 * construction.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

class GenderPickCallback implements GenderSelectListener {
	final PersonalProfileAct activity;
	final String maleValue;
	final String femaleValue;

	GenderPickCallback(PersonalProfileAct activity, String male, String female) {
		this.activity = activity;
		maleValue = male;
		femaleValue = female;
	}

	@Override
	public void onGenderSelected(PersonalProfileAct.Gender gender) {
		if (gender == PersonalProfileAct.Gender.MALE) {
			activity.genderItem.setValueNameText(maleValue);
		} else if (gender == PersonalProfileAct.Gender.FEMALE) {
			activity.genderItem.setValueNameText(femaleValue);
		}
		// This runs for every gender value, so the save button state is rechecked even when the
		// row text did not change.
		activity.refreshSaveButton();
	}
}
