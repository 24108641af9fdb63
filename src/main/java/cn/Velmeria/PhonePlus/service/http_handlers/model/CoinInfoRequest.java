package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

/**
 * Asks for the gold state of the user.
 */
public class CoinInfoRequest extends BaseRequest {
    public CoinInfoRequest() {
        super("http://api.service.example/", 0);
    }
}
