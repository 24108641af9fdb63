package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the adverts of one ads type.
 */
public class AdsRequest extends BaseRequest {
    @SerializedName("ads_type")
    final int adsType;

    public AdsRequest(int adsType) {
        super("http://api.service.example/", 0);
        this.adsType = adsType;
    }
}
