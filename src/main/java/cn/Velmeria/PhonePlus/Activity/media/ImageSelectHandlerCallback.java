/*
 * Forwards each Handler message to ImageSelectAct.handleMessage and returns its result, so
 * unhandled codes fall back to the Handler.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.os.Handler;
import android.os.Message;

class ImageSelectHandlerCallback implements Handler.Callback
{
	final ImageSelectAct activity;
	
	ImageSelectHandlerCallback(ImageSelectAct activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return this.activity.handleMessage(msg);
	}
}
