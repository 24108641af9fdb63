package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the balance and cost of a phone number.
 */
public class PhoneCheckRequest extends BaseRequest {
    @SerializedName("phone")
    final String phone;

    public PhoneCheckRequest(String phone) {
        super("http://api.service.example/", 0);
        this.phone = phone;
    }
}
