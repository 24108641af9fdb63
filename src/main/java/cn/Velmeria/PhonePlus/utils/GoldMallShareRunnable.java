/*
 * Holds one gold-mall share request's fields; GoldMallClickListener and GoldMallCallback read them
 * later through this object. When run, it replaces the header's right text button with a share
 * icon whose click starts the download and share flow.
 */
package cn.Velmeria.PhonePlus.utils;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

class GoldMallShareRunnable implements Runnable {

    final JsBridgeUtils utils;
    final String tag;
    final String param;
    final String title;
    final String desc;
    final String thumb;
    final String extra;

    GoldMallShareRunnable(JsBridgeUtils jsBridgeUtils, String tag, String param, String title,
                          String desc, String thumb, String extra) {
        this.utils = jsBridgeUtils;
        this.tag = tag;
        this.param = param;
        this.title = title;
        this.desc = desc;
        this.thumb = thumb;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Changes header views, so it has to run on the UI thread. Hiding the text button leaves
        // the image as the only visible right-side control.
        this.utils.mHeaderHolder.rightButton.setVisibility(View.GONE);
        this.utils.mHeaderHolder.rightImage.setVisibility(View.VISIBLE);
        this.utils.mHeaderHolder.rightImage
                .setImageResource(DrawableResources.ic_selector_transmit);
        this.utils.mHeaderHolder.rightImage
                .setOnClickListener(new GoldMallClickListener(this));
    }
}
