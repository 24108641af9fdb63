/*
 * Send handler that stops recording and opens VideoSendAct for videoPath with request code 107,
 * the same launch RecordTimerRunnable makes at 30 seconds.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.VideoSendAct;

class VideoSendClickListener implements View.OnClickListener
{
	final VideoRecordAct activity;

	VideoSendClickListener(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.stopRecording();
		VideoSendAct.launchForResult(activity, "", "", activity.videoPath, "", 107);
	}
}
