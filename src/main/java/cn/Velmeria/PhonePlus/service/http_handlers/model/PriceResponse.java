package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Gold and call minutes the user holds.
 */
public class PriceResponse extends BaseResponse {
    @SerializedName("gold")
    public int gold;
    @SerializedName("duration")
    public int duration;
}
