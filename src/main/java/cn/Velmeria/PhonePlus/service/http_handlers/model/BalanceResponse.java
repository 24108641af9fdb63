package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Balance and cost for the checked phone number.
 */
public class BalanceResponse extends BaseResponse {
    @SerializedName("balance")
    public String balance;
    @SerializedName("cost")
    public String cost;
}
