/*
 * Pager listener that ignores scrolling and, on each page selection, lets the controller update
 * the title counter and checkbox for the new page.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener{
	final ImagePreviewController controller;
	
	PreviewPageChangeListener(ImagePreviewController controller){
		this.controller = controller;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		controller.updatePage(position);
	}
}
