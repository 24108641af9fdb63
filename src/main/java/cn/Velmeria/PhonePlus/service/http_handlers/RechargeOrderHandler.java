/*
 * Creates a recharge order from a product ID, count and trade value and reports the trade ID.
 * createRequest copies the three values into a RechargeOrderRequest; onParsed and onErrorCode both
 * end in onOrderCreated, with a null trade ID on failure.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Creates a recharge order (op 2010).
 */
public abstract class RechargeOrderHandler extends JsonHttpResponseHandler {
    private int productId;
    private int productNum;
    private float tradeValue;

    public RechargeOrderHandler(int productId, int productNum, float tradeValue) {
        this.productId = productId;
        this.productNum = productNum;
        this.tradeValue = tradeValue;
    }

    @Override
    protected BaseRequest createRequest() {
        // A new request is built on each call, carrying the values given at construction.
        RechargeOrderRequest request = new RechargeOrderRequest();
        request.productId = productId;
        request.productNum = productNum;
        request.tradeValue = tradeValue;
        return request;
    }

    @Override
    public void onParsed(JsonElement json) {
        RechargeOrderResponse response = new Gson().fromJson(json, RechargeOrderResponse.class);
        if (response != null) {
            // The server code is passed on unchecked, so tradeId may be null when the reply has no
            // trade_id.
            onOrderCreated(response.code, response.tradeId);
        } else {
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onOrderCreated(errorCode, null);
    }

    /**
     * Called when the order is created.
     *
     * @param errorCode Error code.
     * @param tradeId   Trade ID of current order.
     */
    public abstract void onOrderCreated(int errorCode, String tradeId);
}
