/*
 * Receives the advert list that AdvertDialog.requestAdvert fetched for an activity. A successful
 * type-1 response with adverts starts loading the first advert's image through Universal Image
 * Loader, and AdvertImageLoadListener then shows the dialog. Errors are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.Advert;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdvertResponse;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

class AdvertFetchHandler extends WeakHttpCallback<BaseActivity, AdvertResponse> {

    public AdvertFetchHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void handleSuccess(BaseActivity activity, AdvertResponse response) {
        if (activity != null) {
            ArrayList<Advert> adverts = response.adverts;
            if (response.isSuccess()) {
                // Only the first advert is used. When the list is null or empty, or adsType isn't
                // 1, the fetch time is stored right away, just as a shown dialog stores it.
                if (adverts != null && adverts.size() > 0 && response.adsType == 1) {
                    Advert advert = adverts.get(0);
                    if (advert != null && !StringUtils.isBlank(advert.getImageUrl())) {
                        ImageLoader.getInstance().loadImage(advert.getImageUrl(), new AdvertImageLoadListener(this, activity, advert));
                    }
                } else {
                    SharedPrefsProvider.getCurrentUserPrefs().edit().putLong("SDKEY_GET_ADVERT_TIME", TimeUtils.getServerTime()).apply();
                }
            }
        }

    }

    @Override
    protected void handleError(BaseActivity activity, int httpErrorType) {

    }
}
