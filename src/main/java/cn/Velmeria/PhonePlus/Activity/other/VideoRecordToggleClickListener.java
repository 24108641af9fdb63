/*
 * Record and pause toggle for VideoRecordAct, chosen by its recording flag. While recording, it
 * restores the start icon, shows switch-camera, cancels autofocus and pauses. Otherwise it shows
 * the stop icon, hides switch-camera and starts recording. In both cases the camera actions run
 * only once the preparing overlay is hidden.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import com.velmeria.video.lmvCamera;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

class VideoRecordToggleClickListener implements View.OnClickListener
{
	final VideoRecordAct activity;

	VideoRecordToggleClickListener(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.recording)
		{
			activity.startButton.setImageResource(DrawableResources.btn_recode_video_start);
			activity.switchCameraButton.setVisibility(View.VISIBLE);
			if (activity.prepareProgressContainer.getVisibility() != View.VISIBLE)
			{
				// 如果不是正在初始化的情况，则认为已经初始完毕，可以暂停录制
				lmvCamera.lmvCancelAutofocus();
				if (!activity.stopped)
				{
					activity.pauseRecording();
				}
			}
		}
		else
		{
			activity.startButton.setImageResource(DrawableResources.btn_recode_video_stop);
			activity.switchCameraButton.setVisibility(View.GONE);
			if (activity.prepareProgressContainer.getVisibility() != View.VISIBLE)
			{
				// If autofocus cannot be started, recording starts right away; otherwise
				// RecordAutoFocusCallback starts it when focusing completes.
				if (!lmvCamera.lmvSetAutofocus(new RecordAutoFocusCallback(this)) && !activity.stopped)
					activity.startRecording();

			}
		}
	}
}
