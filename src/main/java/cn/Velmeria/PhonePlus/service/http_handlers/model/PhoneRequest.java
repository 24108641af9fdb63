package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

/**
 * Asks for the state of the user's phone number.
 */
public class PhoneRequest extends BaseRequest {
    public PhoneRequest() {
        super("http://api.service.example/", 0);
    }
}
