/*
 * Task that logs a debug line and has VideoRecordAct recompute its layout through
 * updateLayoutParams.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.utils.Logger;

class VideoRecordRunnable implements Runnable
{
	final VideoRecordAct activity;

	VideoRecordRunnable(VideoRecordAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Logger.logDebug("VideoRecordAct", new Object[]{"setRunalbe"});
		activity.updateLayoutParams();
	}
}
