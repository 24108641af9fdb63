package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Reports a VoIP call with its app key and secret, the called number, the caller and the own phone number.
 */
public class VoIpCallRequest extends BaseRequest {
    @SerializedName("app_key")
    final String appKey;
    @SerializedName("app_secret")
    final String appSecret;
    @SerializedName("number")
    final String number;
    @SerializedName("caller")
    final String caller;
    @SerializedName("pn")
    final String phoneNumber;

    public VoIpCallRequest(String appKey, String appSecret, String number, String caller, String phoneNumber) {
        super("http://api.service.example/", 0);
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.number = number;
        this.caller = caller;
        this.phoneNumber = phoneNumber;
    }
}
