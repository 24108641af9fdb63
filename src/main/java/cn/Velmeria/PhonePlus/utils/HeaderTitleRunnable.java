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
        this.utils.mHeaderHolder.actionText.setVisibility(View.VISIBLE);
        this.utils.mHeaderHolder.actionImage.setVisibility(View.GONE);
        this.utils.mHeaderHolder.actionText.setText(this.title);
        this.utils.mHeaderHolder.actionText.setOnClickListener(new HeaderTitleClickListener(this));
    }
}
