package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

/**
 * Asks for the VoIP accounts of the user.
 */
public class RegisterRequest extends BaseRequest {
    public RegisterRequest() {
        super("http://api.service.example/", 0);
    }
}
