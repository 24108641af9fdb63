/*
 * Click handler that calls switchCamera on the pcpInterface of VideoRecordAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener
{
	final VideoRecordAct activity;

	SwitchCameraClickListener(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.pcpInterface.switchCamera();
	}
}
