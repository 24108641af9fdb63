/*
 * Drives a banner's auto-scroll from ViewPager events: each page selection restarts
 * auto-scrolling, and a user drag stops it until the next page is selected.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.support.v4.view.ViewPager;

class AdvertPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final AdvertBanner banner;

    AdvertPageChangeListener(AdvertBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {

        banner.startAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            banner.stopAutoScroll();
        }
    }
}
