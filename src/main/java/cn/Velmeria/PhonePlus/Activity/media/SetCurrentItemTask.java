/*
 * Posted from PicturePreviewerAct.onCreate to move the pager to its start index when the queue
 * reaches it, jumping there without a scroll animation.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.support.v4.view.ViewPager;

class SetCurrentItemTask implements Runnable
{
	final PicturePreviewerAct activity;
	final ViewPager pager;
	final int position;
	
	SetCurrentItemTask(PicturePreviewerAct activity, ViewPager pager, int position)
	{
		this.activity = activity;
		this.pager = pager;
		this.position = position;
	}

	@Override
	public void run()
	{
		this.pager.setCurrentItem(this.position, false);
	}
}
