package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Reports the amount the user holds.
 */
public class AmountRequest extends BaseRequest {
    @SerializedName("amount")
    final int amount;

    public AmountRequest(int amount) {
        super("http://api.service.example/", 0);
        this.amount = amount;
    }
}
