/*
 * Order reply: the trade_id string beside the inherited code.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

class RechargeOrderResponse extends BaseResponse {
    @SerializedName("trade_id")
    String tradeId;
}
