/*
 * Bridge handler that ignores the request data and replies at once through the page's callback
 * with the bridge's getUserInfo.
 */
package cn.Velmeria.PhonePlus.utils;

class UserInfoHandler implements BridgeHandler {

    private final JsBridgeUtils utils;

    UserInfoHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        callback.onResult(this.utils.getUserInfo());
    }
}
