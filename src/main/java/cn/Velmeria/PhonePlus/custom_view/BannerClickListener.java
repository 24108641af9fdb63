/*
 * Handles taps on an advert banner page. It finds the advert at the ViewPager's current item and
 * passes it to the banner's page click listener if one is set. On an unthrottled first click
 * within the same click, it also sends a record request for that advert.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.Advert;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdsDetailRequest;

class BannerClickListener extends ExtendOnClickListener {

    final AdvertPagerAdapter pagerAdapter;

    private String advId;

    BannerClickListener(AdvertPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(boolean isFirstClick, boolean inSameClick, boolean shouldThrottle, View v) {
        // Nothing happens when the advert list is null or empty.
        boolean hasAdvert = pagerAdapter.adverts != null && !pagerAdapter.adverts.isEmpty();
        if (hasAdvert) {
            Advert advert = pagerAdapter.getAdvert(pagerAdapter.banner.viewPager.getCurrentItem());
            // Kept in a field, because the record request below reads advId for the current
            // advert.
            advId = advert.getAdvId();
            if (pagerAdapter.banner.pageClickListener != null) {
                pagerAdapter.banner.pageClickListener.onAdvertClick(pagerAdapter.banner, advert);
            }
        }
        // The listener is told on every tap that has an advert, but the record request goes out
        // only when all three click flags allow it.
        if (hasAdvert && !shouldThrottle && isFirstClick && inSameClick) {
            AdsDetailRequest advRecordRequest = new AdsDetailRequest(advId);
            PhonePlusApi.sendRequest(new JsonResultCallback(advRecordRequest, BaseResponse.class, null));
        }
    }
}
