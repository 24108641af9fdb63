/*
 * Handles page changes in the picture previewer. It posts a task that stops voice playback and
 * updates the current zoom attacher. It then makes the new page's attacher the current one.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final PicturePreviewerAct activity;
	final ViewPager pager;
	
	PageChangeListener(PicturePreviewerAct activity, ViewPager pager)
	{
		this.activity = activity;
		this.pager = pager;
	}
	
	public void onPageScrollStateChanged(int state) {}
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	public void onPageSelected(int index)
	{
		this.activity.getHandler().post(new PreviewRefreshTask(this));
		
		// update runs on the previous page's attacher, before the field is switched below.
		if(this.activity.attacher != null)
			this.activity.attacher.update();
		
		try
		{
			// The view tagged with the page index sits in a parent whose tag is the
			// PreviewItemHolder; a parent tag of another type is skipped through the
			// ClassCastException.
			PreviewItemHolder holder = (PreviewItemHolder)((View)this.pager.findViewWithTag(index).getParent()).getTag();
			
			if(holder != null)
				this.activity.attacher = holder.attacher;
		}
		catch(ClassCastException e)
		{
		}
	}
}
