/*
 * Shake listener that moves to the activity's UI thread and tells the page about the shake through
 * ShakeRunnable.
 */
package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;

class ShakeCallback implements ShakeListener {

    final JsBridgeUtils utils;

    ShakeCallback(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onShake() {
        ((Activity) this.utils.mContext).runOnUiThread(new ShakeRunnable(this));
    }

}
