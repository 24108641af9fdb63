/*
 * Recording clock for VideoRecordAct, run on its handler. Each run while paused is true
 * reschedules itself 100 ms later and adds the wall time since recordStartTime to recordedTime. It
 * then applies the whole-second checkpoints and redraws the time label and progress bar. It stops
 * recording once maxSeconds is reached.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.VideoSendAct;

class RecordTimerRunnable implements Runnable
{
	final VideoRecordAct activity;

	RecordTimerRunnable(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.paused)
		{
			activity.handler.postDelayed(this, 100);
			// Resetting recordStartTime on every tick makes the next tick add only its own
			// interval.
			long elapsedTime = System.currentTimeMillis() - activity.recordStartTime;
			activity.recordStartTime = System.currentTimeMillis();
			activity.recordedTime += elapsedTime;

			handleTimeCheckpoint();

			updateTimeDisplay();

			int time = (int) (activity.recordedTime / 1000);
			if (time == activity.maxSeconds)
			{
				activity.paused = false;
				activity.stopped = true;
				activity.recording = false;
				activity.stopRecording();
			}
		}
	}

	private void handleTimeCheckpoint()
	{
		int time = (int) (activity.recordedTime / 1000);
		switch (time)
		{
			case 2:
				if (activity.saveButton.getVisibility() != View.VISIBLE)
				{
					activity.saveButton.setVisibility(View.VISIBLE);
				}
				break;
			case 30:
				activity.stopRecording();
				VideoSendAct.launchForResult(activity, "", "", activity.videoPath, "", 107);
				break;
			default:
				break;
		}
	}

	private void updateTimeDisplay()
	{
		if (activity.recordedTime < 10 * 1000)
		{
			// Seconds under 10 get a leading zero, so 5300 ms shows as 05".
			activity.progressTip.setText("0" + (int) (activity.recordedTime / 1000) + "\"");
		}
		else if (activity.recordedTime >= 10 * 1000)
		{
			activity.progressTip.setText((int) (activity.recordedTime / 1000) + "\"");
		}
		// Progress uses a 0 to 1000 scale over 30 seconds: 15000 ms gives a rate of 0.5, so 500.
		float rate = (float) activity.recordedTime / 30000.0F;
		activity.recordProgressBar.setProgress((int) (rate * 1000));
	}
}
