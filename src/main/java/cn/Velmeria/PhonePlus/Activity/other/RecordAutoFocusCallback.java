/*
 * Autofocus completion callback that starts recording when focusing ends, whether or not focus
 * succeeded, unless the activity's stopped flag is set.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.hardware.Camera;

class RecordAutoFocusCallback implements Camera.AutoFocusCallback
{
	final VideoRecordToggleClickListener parent;

	RecordAutoFocusCallback(VideoRecordToggleClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onAutoFocus(boolean focused, Camera camera)
	{
		if (!parent.activity.stopped)
			parent.activity.startRecording();
	}
}
