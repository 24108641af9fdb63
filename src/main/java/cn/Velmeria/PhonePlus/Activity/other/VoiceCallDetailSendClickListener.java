/*
 * Click handler that calls VoiceChatAct.startCall with 1 and the activity's userId, then finishes
 * VoiceCallDetailAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;

class VoiceCallDetailSendClickListener implements View.OnClickListener
{
	final VoiceCallDetailAct activity;

	VoiceCallDetailSendClickListener(VoiceCallDetailAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		VoiceChatAct.startCall(activity, 1, activity.userId);
		activity.finish();
	}
}
