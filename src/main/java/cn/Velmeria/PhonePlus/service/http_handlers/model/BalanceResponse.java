package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

/**
 * Balance and cost for the checked phone number.
 */
public class BalanceResponse extends BaseResponse2 {
    @SerializedName("balance")
    public String balance;
    @SerializedName("cost")
    public String cost;
}
