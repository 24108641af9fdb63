package cn.Velmeria.PhonePlus.utils;

/**
 * Sends the answer of a BridgeHandler back to the web page that called it.
 */
public interface BridgeCallback {

    void onResult(String data);
}
