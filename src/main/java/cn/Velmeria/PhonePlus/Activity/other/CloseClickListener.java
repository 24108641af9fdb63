package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

/**
 * The back button and "Message customer service" close this page, back to the assistant chat that
 * opened it.
 */
class CloseClickListener implements View.OnClickListener {
	final PhoneNestAssistantAct activity;

	CloseClickListener(PhoneNestAssistantAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
