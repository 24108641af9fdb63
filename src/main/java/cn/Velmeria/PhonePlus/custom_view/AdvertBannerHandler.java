/*
 * Applies a fetched advert list to an AdvertBanner through WeakHttpCallback: a successful response
 * replaces the banner's adverts, and errors are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdvertResponse;

class AdvertBannerHandler extends WeakHttpCallback<AdvertBanner, AdvertResponse> {

    public AdvertBannerHandler(AdvertBanner advertBanner) {
        super(advertBanner);
    }

    @Override
    protected void handleSuccess(AdvertBanner advertBanner, AdvertResponse httpResponse) {
        // The banner argument may be null, so it is checked before the response is applied.
        if (advertBanner != null && httpResponse.isSuccess()) {
            advertBanner.setAdverts(httpResponse.adverts);
        }
    }

    @Override
    protected void handleError(AdvertBanner advertBanner, int httpErrorType) {

    }
}
