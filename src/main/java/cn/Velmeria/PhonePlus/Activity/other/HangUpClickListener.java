/*
 * Hang-up handler for VoiceCallDetailAct that calls requestSyncEnd on the ServiceHelper singleton
 * and then finishes the activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class HangUpClickListener implements View.OnClickListener
{
	final VoiceCallDetailAct activity;

	HangUpClickListener(VoiceCallDetailAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ServiceHelper.getInstance().requestSyncEnd();
		activity.finish();
	}
}
