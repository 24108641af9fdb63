/*
 * Back handler for VideoRecordAct that does nothing while the preparing overlay is visible. After
 * that it finishes directly if nothing was recorded, otherwise it calls discardRecording.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class VideoRecordBackClickListener implements View.OnClickListener
{
	final VideoRecordAct activity;

	VideoRecordBackClickListener(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prepareProgressContainer.getVisibility() != View.VISIBLE)
		{
			if (activity.recordedTime == 0)
				activity.finish();
			else
				activity.discardRecording();
		}
	}
}
