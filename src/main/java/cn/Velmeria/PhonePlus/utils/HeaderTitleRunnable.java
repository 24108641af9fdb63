/*
 * Turns the header's right control into a text button showing the given title and wires its click
 * to the named page handler, hiding the image control. It changes views, so it has to run on the
 * UI thread.
 */
package cn.Velmeria.PhonePlus.utils;

import android.view.View;

class HeaderTitleRunnable implements Runnable {

    final JsBridgeUtils utils;
    final String title;
    final String handlerName;

    HeaderTitleRunnable(JsBridgeUtils jsBridgeUtils, String title, String handlerName) {
        this.utils = jsBridgeUtils;
        this.title = title;
        this.handlerName = handlerName;
    }

    @Override
    public void run() {
        this.utils.mHeaderHolder.rightButton.setVisibility(View.VISIBLE);
        this.utils.mHeaderHolder.rightImage.setVisibility(View.GONE);
        this.utils.mHeaderHolder.rightButton.setText(this.title);
        this.utils.mHeaderHolder.rightButton.setOnClickListener(new HeaderTitleClickListener(this));
    }
}
