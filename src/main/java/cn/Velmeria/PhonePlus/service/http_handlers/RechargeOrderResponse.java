package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

class RechargeOrderResponse extends BaseResponse2 {
    @SerializedName("trade_id")
    String tradeId;
}
