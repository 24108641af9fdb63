package cn.Velmeria.PhonePlus.utils;

/**
 * Handles a call a web page makes through WebViewJavascriptBridge, on the main thread.
 */
public interface BridgeHandler {

    /**
     * @param data the JSON the page sent, or null
     * @param callback answers the page's response callback
     */
    void handle(String data, BridgeCallback callback);
}
