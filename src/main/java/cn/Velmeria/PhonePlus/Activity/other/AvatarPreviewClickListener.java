package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AvatarPreViewAct;

/**
 * Shows the assistant's (user 10000) avatar full size.
 */
class AvatarPreviewClickListener implements View.OnClickListener {
	final PhoneNestAssistantAct activity;

	AvatarPreviewClickListener(PhoneNestAssistantAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AvatarPreViewAct.start(activity, 10000, v, null, 0);
	}
}
