/*
 * Listener that stores the recorder's first video frame bitmap in the firstFrame field of
 * VideoRecordAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.graphics.Bitmap;

import com.velmeria.video.FirstFrameListener;

class VideoFrameCallback implements FirstFrameListener
{
	final VideoRecordAct activity;

	VideoFrameCallback(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFirstFrame(Bitmap bitmap)
	{
		activity.firstFrame = bitmap;
	}
}
