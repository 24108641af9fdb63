package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Records a click on one advert.
 */
public class AdsDetailRequest extends BaseRequest {
    @SerializedName("ads_id")
    final String advId;

    public AdsDetailRequest(String advId) {
        super("http://api.service.example/", 0);
        this.advId = advId;
    }
}
