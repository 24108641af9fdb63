/*
 * Runs on the UI thread and calls the page's "onShake" handler with no data.
 */
package cn.Velmeria.PhonePlus.utils;

class ShakeRunnable implements Runnable {

    private final ShakeCallback shakeCallback;

    ShakeRunnable(ShakeCallback shakeCallback) {
        this.shakeCallback = shakeCallback;
    }

    @Override
    public void run() {
        this.shakeCallback.utils.mBridge.callHandler("onShake");
    }
}
