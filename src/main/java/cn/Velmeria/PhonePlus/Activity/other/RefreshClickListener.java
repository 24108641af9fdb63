package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

/**
 * The system-call row asks before handing over to the phone's dialer.
 */
class RefreshClickListener implements View.OnClickListener {
	final PhoneNestAssistantAct activity;

	RefreshClickListener(PhoneNestAssistantAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showConfirmDialog();
	}
}
