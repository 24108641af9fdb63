package cn.Velmeria.PhonePlus.Activity.media.album;

import android.support.v4.view.ViewPager;

/**
 * Refreshes the title and the checkbox each time a page is selected; scroll events are ignored.
 */
class PreviewPageChangeListener implements ViewPager.OnPageChangeListener{
	final ImagePreviewController controller;
	
	PreviewPageChangeListener(ImagePreviewController controller){
		this.controller = controller;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		controller.updatePage(arg0);
	}
}
