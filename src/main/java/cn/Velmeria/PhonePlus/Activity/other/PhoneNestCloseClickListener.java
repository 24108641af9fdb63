package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class PhoneNestCloseClickListener implements View.OnClickListener {
	final PhoneNestAssistantAct activity;

	PhoneNestCloseClickListener(PhoneNestAssistantAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
