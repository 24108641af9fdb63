package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.model.Advert;

/**
 * Callback that receives the banner and the advert a click selected on it.
 */
public interface AdvertClickListener {
    void onAdvertClick(AdvertBanner banner, Advert advert);
}
