package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Id the server gave the reported call.
 */
public class CallIdResponse extends BaseResponse {
    @SerializedName("call_id")
    public String callId;
}
