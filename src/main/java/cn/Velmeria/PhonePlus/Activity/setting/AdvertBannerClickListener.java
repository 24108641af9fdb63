/*
 * Opens the tapped advert's jump URL in the in-app web browser, using MineAct's application
 * context; the banner argument is not consulted.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.custom_view.AdvertBanner;
import cn.Velmeria.PhonePlus.custom_view.AdvertClickListener;
import cn.Velmeria.PhonePlus.model.Advert;

class AdvertBannerClickListener implements AdvertClickListener {
    final MineAct activity;

    AdvertBannerClickListener(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdvertClick(AdvertBanner advertBanner, Advert advert) {
        WebviewBrowserAct.start(activity.getAppContext(), advert.getJumpUrl());
    }
}
