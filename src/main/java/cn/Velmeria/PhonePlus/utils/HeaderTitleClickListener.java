/*
 * Click handler for the header's right text button; each tap calls the page handler named in
 * HeaderTitleRunnable, with no data.
 */
package cn.Velmeria.PhonePlus.utils;

import android.view.View;

class HeaderTitleClickListener implements View.OnClickListener {

    private final HeaderTitleRunnable headerTitleRunnable;

    HeaderTitleClickListener(HeaderTitleRunnable headerTitleRunnable) {
        this.headerTitleRunnable = headerTitleRunnable;
    }

    @Override
    public void onClick(View v) {
        this.headerTitleRunnable.utils.mBridge.callHandler(this.headerTitleRunnable.handlerName);
    }
}
