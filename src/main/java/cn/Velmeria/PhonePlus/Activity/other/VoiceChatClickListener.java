package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;

/**
 * A free voice call to customer service, the assistant user 10000.
 */
class VoiceChatClickListener implements View.OnClickListener {
	final PhoneNestAssistantAct activity;

	VoiceChatClickListener(PhoneNestAssistantAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoiceChatAct.startCall(activity, 0, 10000);
	}
}
