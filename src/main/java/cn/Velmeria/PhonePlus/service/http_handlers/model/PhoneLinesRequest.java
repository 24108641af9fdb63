package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

/**
 * Asks for the phone lines and their token.
 */
public class PhoneLinesRequest extends BaseRequest {
    public PhoneLinesRequest() {
        super("http://api.service.example/", 0);
    }
}
