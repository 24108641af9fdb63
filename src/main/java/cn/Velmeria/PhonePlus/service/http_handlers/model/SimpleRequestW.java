package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

/**
 * Asks for the gold and call minutes the user holds.
 */
public class SimpleRequestW extends BaseRequest {
    public SimpleRequestW() {
        super("http://api.service.example/", 0);
    }
}
