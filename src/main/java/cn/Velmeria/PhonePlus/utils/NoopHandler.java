/*
 * Bridge handler that accepts any message and does nothing, never replying to the page.
 */
package cn.Velmeria.PhonePlus.utils;

class NoopHandler implements BridgeHandler {

    private final JsBridgeUtils utils;

    NoopHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
    }
}
