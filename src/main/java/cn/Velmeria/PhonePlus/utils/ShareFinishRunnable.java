/*
 * Reports a finished share to the page by calling its "onShareFinish" handler with the stored JSON
 * object serialized as a string.
 */
package cn.Velmeria.PhonePlus.utils;

import org.json.JSONObject;

class ShareFinishRunnable implements Runnable {

    private final JsBridgeUtils utils;
    private final JSONObject json;

    ShareFinishRunnable(JsBridgeUtils jsBridgeUtils, JSONObject json) {
        this.utils = jsBridgeUtils;
        this.json = json;
    }

    @Override
    public void run() {
        this.utils.mBridge.callHandler("onShareFinish",
                this.json.toString());
    }
}
