/*
 * Advances the banner's ViewPager by one page every 3000 ms and wraps from the last page back to
 * the first. It reposts itself on the banner only while the adapter exists and has more than one
 * page, so the cycle stops once that no longer holds.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

class AdvertBannerAutoPlay implements Runnable {
    final AdvertBanner banner;
    AdvertBannerAutoPlay(AdvertBanner banner){
        this.banner = banner;
    }

    @Override
    public void run() {
        final ViewPager viewPager = banner.viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int currentItem = viewPager.getCurrentItem();
            // Modulo wraps the index, e.g. with 4 pages, item 3 becomes 0.
            viewPager.setCurrentItem((currentItem + 1) % adapter.getCount());
            banner.postDelayed(this, 3000);
        }
    }
}
