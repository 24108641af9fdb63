/*
 * Order body: the base class gets the endpoint and op 2010, taskId is fixed to RechargeInfo, and
 * Gson writes product ID, count and trade value under snake_case keys.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class RechargeOrderRequest extends BaseRequest {
    @SerializedName("product_id")
    int productId;

    @SerializedName("product_num")
    int productNum;

    @SerializedName("trade_value")
    float tradeValue;

    public RechargeOrderRequest() {
        super("http://pws.callapp.example/", 2010);
        taskId = "RechargeInfo";
    }
}
