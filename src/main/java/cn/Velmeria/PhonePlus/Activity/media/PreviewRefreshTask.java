/*
 * Posted by PageChangeListener on each page change to release the shared VoicePlayManager player.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import cn.Velmeria.PhonePlus.service.VoicePlayManager;

class PreviewRefreshTask implements Runnable
{
	final PageChangeListener listener;
	
	PreviewRefreshTask(PageChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		VoicePlayManager.getInstance().release();
	}
}
