/*
 * Click handler that hides the advert banner, stops its automatic scrolling, then notifies the
 * banner's close listener when one is set.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

class AdvertCloseListener implements View.OnClickListener {
    final AdvertBanner banner;

    AdvertCloseListener(AdvertBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.setVisibility(View.GONE);
        banner.stopAutoScroll();
        if(banner.closeListener != null){
            banner.closeListener.onAction();
        }
    }
}
