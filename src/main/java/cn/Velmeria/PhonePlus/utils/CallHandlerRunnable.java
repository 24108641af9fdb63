/*
 * Defers one call to a page-side JavaScript handler on the bridge, sending the stored handler name
 * and data string when the runnable runs.
 */
package cn.Velmeria.PhonePlus.utils;

class CallHandlerRunnable implements Runnable {

    private final JsBridgeUtils utils;
    private final String data;
    private final String handlerName;

    CallHandlerRunnable(JsBridgeUtils jsBridgeUtils, String handlerName, String s) {
        this.utils = jsBridgeUtils;
        this.handlerName = handlerName;
        this.data = s;
    }

    @Override
    public void run() {
        this.utils.mBridge.callHandler(this.handlerName, this.data);
    }
}
