/*
 * Builds and shows the advert dialog once Universal Image Loader has the advert's image. It does
 * nothing if a dialog is already showing, and it shows one only while the activity is neither
 * paused nor finishing.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.Bitmap;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import cn.Velmeria.PhonePlus.model.Advert;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

class AdvertImageLoadListener extends SimpleImageLoadingListener {
    final AdvertFetchHandler fetchHandler;
    final BaseActivity activity;
    final Advert advert;

    AdvertImageLoadListener(AdvertFetchHandler fetchHandler, BaseActivity activity, Advert advert) {
        this.fetchHandler = fetchHandler;
        this.activity = activity;
        this.advert = advert;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!AdvertDialog.showing) {
            AdvertDialog advertDialog = new AdvertDialog(activity);
            advertDialog.setAdvert(advert);
            advertDialog.setRoundedBitmap(loadedImage);
            // The dialog is built before this check, so a paused or finishing activity leaves it
            // unshown. In that case neither the showing flag nor the stored fetch time is written.
            if (!activity.isPaused() && !activity.isFinishing()) {
                advertDialog.show();
                AdvertDialog.showing = true;
                SharedPrefsProvider.getCurrentUserPrefs().edit().putLong("SDKEY_GET_ADVERT_TIME", TimeUtils.getServerTime()).apply();
            }
        }
    }
}
