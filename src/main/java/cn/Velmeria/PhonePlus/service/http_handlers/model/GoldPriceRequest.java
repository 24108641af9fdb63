package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

/**
 * Asks for the gold and call minutes the user holds.
 */
public class GoldPriceRequest extends BaseRequest {
    public GoldPriceRequest() {
        super("http://api.service.example/", 0);
    }
}
